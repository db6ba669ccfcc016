/*
 * Lists the coupons in a payment order as read-only rows with no click handling. convert prints
 * name, price and quantity. It chooses the background image and title color from the coupon's
 * concrete subclass, using the same one-, two- and four-hour mapping as ParkingCouponBuyAdapter.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.park.R

/**
 * @Desc: 停车优惠券支付订单
 **/
class ParkingCouponOrderPaymentAdapter(datas: List<MineParkingCouponBean>) :
    BaseQuickAdapter<MineParkingCouponBean, BaseViewHolder>(
        R.layout.park_parking_coupon_order_payment_item_layout,
        datas
    ) {

    override fun convert(helper: BaseViewHolder?, item: MineParkingCouponBean?) {
        helper?.let { viewHolder ->
            val mCouponRL = viewHolder.getView<RelativeLayout>(R.id.mCouponRl)
            val mCouponNum = viewHolder.getView<TextView>(R.id.mCouponNum)
            // The later setText overwrites this with a leading space, so couponNum 3 finally shows
            // " x3".
            mCouponNum.text = "x${item?.couponNum}"

            // A subclass other than these three keeps the background and title color left on the
            // recycled view.
            when (item) {
                is ParkingCouponOneBean -> {
                    setCouponBackground(
                        viewHolder,
                        mCouponRL,
                        R.mipmap.park_parking_coupon_item_one_hour_ll_bg,
                        R.color.park_color_F75454
                    )
                }
                is ParkingCouponTwoBean -> {
                    setCouponBackground(
                        viewHolder,
                        mCouponRL,
                        R.mipmap.park_parking_coupon_item_two_hour_ll_bg,
                        R.color.park_color_34BE85
                    )
                }
                is ParkingCouponFourBean -> {
                    setCouponBackground(
                        viewHolder,
                        mCouponRL,
                        R.mipmap.park_parking_coupon_item_four_hour_ll_bg,
                        R.color.park_color_5A77FB
                    )
                }
            }
            val mCouponNumTv = viewHolder.getView<View>(R.id.mCouponNum)
            // Makes the quantity visible on every bind, whatever state the recycled view had.
            mCouponNumTv.visibilityOrGone(true)
            // A null item shows null in each field, for example "￥null" as the price.
            viewHolder.setText(R.id.mCouponTitleTv, item?.couponName)
                .setText(R.id.mCouponPriceOrStatus, "￥${item?.couponPrice}")
                .setText(R.id.mCouponNum, " x${item?.couponNum}")
        }
    }

    /**
     * Applies the background image, then resolves the color resource through mContext before
     * setting the title text color.
     */
    private fun setCouponBackground(
        helper: BaseViewHolder?,
        item: RelativeLayout,
        backgroundResId: Int,
        couponTitleColor: Int
    ) {
        item.setBackgroundResource(backgroundResId)
        helper?.setTextColor(R.id.mCouponTitleTv, mContext.resources.getColor(couponTitleColor))
    }
}
