/*
 * Renders month-card payment records as the MONTH_CARD row type of a multi-type list. It loads the
 * car image, shows the amount, uses enterTime as the payment time, and sends taps on
 * mTemporaryPaymentList to the adapter's child-click listener. The licence and top date labels
 * come from the row position, not from the record.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean
import com.galmera.cloud.power.park.R

class MonthCardPaymentRecordItemProvider : BaseItemProvider<ParkingPaymentRecordBean, BaseViewHolder>() {
    override fun layout() = R.layout.park_item_park_payment_month_card

    override fun viewType() = ParkingPaymentRecordBean.MONTH_CARD

    override fun convert(helper: BaseViewHolder?, data: ParkingPaymentRecordBean?, position: Int) {
        helper?.let {
            it.addOnClickListener(R.id.mTemporaryPaymentList)
            it.getView<ImageView>(R.id.mImageCar).loadImage(data?.carImage, R.drawable.image_loading)
            it.setText(R.id.mTextMoney, data?.paymentAmount)
                    .setText(R.id.mTextPaymentTime, data?.enterTime)
            // Only positions 2 and 3 set mTextLicense; every other row leaves that view's text as
            // it was.
            when (position) {
                2 -> it.setText(R.id.mTextLicense,"粤B.98EF2")
                3 -> it.setText(R.id.mTextLicense,"粤B.KJ379")
            }
            // Month is position + 1 padded to two digits, so position 4 gives "05".
            it.setText(R.id.mTopDateTV,"2019-${"%02d".format(position + 1)}")
        }
    }

}
