/*
 * Shows purchasable parking coupons and reports quantity changes. convert fills in name and price,
 * hides the price/status view, and styles the row by the coupon's concrete subclass. It then
 * attaches a CouponAddReduceView listener that forwards each add or reduce to the registered
 * OnRefreshAmountClickListener, passing the item and a direction flag. The host registers through
 * setOnRefreshClickListener, and taps made before that are dropped.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.CouponAddReduceView

/**
 * @Desc: 停车优惠券购买
 **/
class ParkingCouponBuyAdapter(datas: List<MineParkingCouponBean>?) :
    BaseQuickAdapter<MineParkingCouponBean, BaseViewHolder>(
        R.layout.park_parking_coupon_item_buy,
        datas
    ) {

    /**
     * A single listener serves every row. setOnRefreshClickListener sets it and replaces any
     * earlier one.
     */
    private var listener: OnRefreshAmountClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: MineParkingCouponBean?) {
        helper?.let { viewHolder ->
            viewHolder.setText(R.id.mCouponTitleTv, item?.couponName)
                .setText(R.id.mCouponPrice, "￥${item?.couponPrice}")

            val mCouponRL = viewHolder.getView<RelativeLayout>(R.id.mCouponRl)
            val mCouponAddReduce = viewHolder.getView<CouponAddReduceView>(R.id.mCouponAddReduce)
            val mCouponPriceOrStatus = viewHolder.getView<View>(R.id.mCouponPriceOrStatus)
            mCouponPriceOrStatus.visibilityOrGone(false)
            // A MineParkingCouponBean subclass other than these three keeps whatever background
            // and title color the recycled view last had.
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
            // A new listener is set on every bind, so a recycled view reports the item it
            // currently shows. The count num is not forwarded; only the add or reduce direction
            // is.
            mCouponAddReduce.setOnCouponClickListener(object : CouponAddReduceView.OnCouponClickListener {
                override fun onAdd(num: Int) {
                    // item!! throws NullPointerException if the bound item was null.
                    listener?.onRefresh(item!!, true)
                }

                override fun onReduce(num: Int) {
                    listener?.onRefresh(item!!, false)
                }
            })
        }
    }

    /**
     * Sets the row image, then turns the color resource into an ARGB value through mContext before
     * applying it to the title.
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

    fun setOnRefreshClickListener(listener: OnRefreshAmountClickListener) {
        this.listener = listener
    }

    interface OnRefreshAmountClickListener {
        fun onRefresh(coupon: MineParkingCouponBean, isAdd: Boolean)
    }
}
