/*
 * Draws four-hour parking coupon cards on the shared coupon card layout, as view type 4 to match
 * FOUR_HOUR_COUPON. Each bind swaps in the four-hour background and sets the coupon name in colour
 * park_color_5A77FB. It also makes the share label show a long toast, with setDelayOnClickListener
 * handling the tap.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.park.R

/**
 * - Description:四小时停车券
 */
class ParkCouponFourProvider(datas: List<MineParkingCouponBean>) : BaseItemProvider<ParkingCouponFourBean, BaseViewHolder>() {
    public override fun layout() = R.layout.park_parking_coupon_one_hour_layout

    public override fun convert(helper: BaseViewHolder?, data: ParkingCouponFourBean?, position: Int) {
        helper?.let {
            //设置背景色
            it.getView<RelativeLayout>(R.id.mCouponRl).setBackgroundResource(R.mipmap.park_parking_coupon_item_four_hour_ll_bg)
            //分享
            it.getView<View>(R.id.mShareTv).setDelayOnClickListener {
                Toast.makeText(mContext, "分享...", Toast.LENGTH_LONG).show()
            }
            //设置停车券名称 和 字体颜色
            it.setText(R.id.mCouponTitleTv, data?.couponName)
                    .setTextColor(R.id.mCouponTitleTv, mContext.resources.getColor(R.color.park_color_5A77FB))
        }
    }

    /**
     * Must stay equal to MineParkingCouponAdapter.FOUR_HOUR_COUPON, or ParkingCouponFourBean rows
     * find no provider.
     */
    override fun viewType() = 4
}
