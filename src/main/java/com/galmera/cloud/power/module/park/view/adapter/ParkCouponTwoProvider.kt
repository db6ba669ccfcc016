/*
 * Renders ParkingCouponTwoBean items as view type 2 of a multi-type list. On each bind, convert
 * puts the two-hour background image on the coupon container, makes the share view show a toast
 * when tapped, and sets the coupon name as the title in green.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.park.R

/**
 * @Desc: 2小时优惠券
 **/
class ParkCouponTwoProvider(datas: List<MineParkingCouponBean?>) : BaseItemProvider<ParkingCouponTwoBean, BaseViewHolder>() {

    /**
     * The hosting multi-type adapter picks this provider for items whose type equals this value,
     * so it must not clash with other providers registered beside it.
     */
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.park_parking_coupon_one_hour_layout

    override fun convert(helper: BaseViewHolder?, data: ParkingCouponTwoBean?, position: Int) {
        // A null holder skips binding entirely. A null data still binds, leaving the title as null
        // text.
        helper?.let { baseViewHolder ->
            (baseViewHolder.getView<RelativeLayout>(R.id.mCouponRl))
                .setBackgroundResource(R.mipmap.park_parking_coupon_item_two_hour_ll_bg)
            val mShareTv = baseViewHolder.getView<View>(R.id.mShareTv)
            mShareTv.setDelayOnClickListener {
                Toast.makeText(mContext, "分享...", Toast.LENGTH_LONG).show()
            }
            baseViewHolder.setText(R.id.mCouponTitleTv, data?.couponName).setTextColor(
                R.id.mCouponTitleTv,
                mContext.resources.getColor(R.color.park_color_34BE85)
            )
        }
    }
}
