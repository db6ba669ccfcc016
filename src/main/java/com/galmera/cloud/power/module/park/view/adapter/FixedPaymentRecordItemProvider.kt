/*
 * Renders fixed-stall parking payment records as one row type in a multi-type list, chosen when an
 * item's type is ParkingPaymentRecordBean.FIXED_STALL. It loads the car image and fills in the
 * amount, entry time, duration and address. Taps on mTemporaryPaymentList go to the owning
 * adapter's child-click listener.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean
import com.galmera.cloud.power.park.R

class FixedPaymentRecordItemProvider : BaseItemProvider<ParkingPaymentRecordBean, BaseViewHolder>() {
    override fun layout() = R.layout.park_item_park_payment_fixed_parking

    override fun viewType() = ParkingPaymentRecordBean.FIXED_STALL

    override fun convert(helper: BaseViewHolder?, data: ParkingPaymentRecordBean?, position: Int) {
        helper?.let {
            it.addOnClickListener(R.id.mTemporaryPaymentList)
            it.getView<ImageView>(R.id.mImageCar).loadImage(data?.carImage, R.drawable.image_loading)
            // A null record or null field leaves the matching TextView empty rather than failing.
            it.setText(R.id.mTextMoney, data?.paymentAmount)
                    .setText(R.id.mTextEnterArenaTime, data?.enterTime)
                    .setText(R.id.mTextDurationTime, data?.parkingDuration)
                    .setText(R.id.mTextParkingLot, data?.parkingAddress)
        }
    }
}
