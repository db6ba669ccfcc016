/*
 * Item provider for the temporary-parking rows of the payment record list. It inflates the
 * temporary layout and registers the row container for child clicks. It then loads the car image
 * with a loading placeholder and fills in amount, entry time, duration and address.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean
import com.galmera.cloud.power.park.R

class TemporaryPaymentRecordItemProvider
    : BaseItemProvider<ParkingPaymentRecordBean, BaseViewHolder>() {


    override fun layout(): Int = R.layout.park_item_park_payment_temporary

    // Must equal the value getViewType returns for paymentId "1", otherwise these rows never reach
    // this provider.
    override fun viewType(): Int = ParkingPaymentRecordBean.TEMPORARY_PARKING

    override fun convert(helper: BaseViewHolder?, data: ParkingPaymentRecordBean?, position: Int) {
        helper?.apply {
            // Registers the container id for the adapter's item child click handling, so taps on
            // it reach the list's child click listener.
            addOnClickListener(R.id.mTemporaryPaymentList)
            getView<ImageView>(R.id.mImageCar)
                    .loadImage(data?.carImage, R.drawable.image_loading)
            setText(R.id.mTextMoney, data?.paymentAmount)
                    .setText(R.id.mTextEnterArenaTime, data?.enterTime)
                    .setText(R.id.mTextDurationTime, data?.parkingDuration)
                    .setText(R.id.mTextParkingLot, data?.parkingAddress)
            // The label is the fixed prefix plus position + 1 padded to two digits, so position 9
            // gives "2019-10".
            setText(R.id.mTopDateTV,"2019-${"%02d".format(position + 1)}")
        }
    }
}
