/*
 * Draws one-hour parking coupon cards on the shared coupon card layout, as view type 1 to match
 * ONE_HOUR_COUPON. Each bind sets the coupon name in colour park_color_F75454 and makes the share
 * label show a long toast. Unlike the four-hour card, it keeps the layout's own background.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.park.R

/**
 * - Description: 1小时停车券
 */
class ParkCouponOneProvider(datas: List<MineParkingCouponBean>) : BaseItemProvider<ParkingCouponOneBean, BaseViewHolder>() {
    public override fun layout() = R.layout.park_parking_coupon_one_hour_layout

    public override fun convert(helper: BaseViewHolder?, data: ParkingCouponOneBean?, position: Int) {
        helper?.let {
            //设置停车券名称 和 字体颜色
            it.setText(R.id.mCouponTitleTv, data?.couponName)
                    .setTextColor(R.id.mCouponTitleTv, mContext.resources.getColor(R.color.park_color_F75454))
            //分享
            it.getView<View>(R.id.mShareTv).setDelayOnClickListener {
                Toast.makeText(mContext, "分享...", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Changing this without changing ONE_HOUR_COUPON leaves ParkingCouponOneBean rows with no
     * provider.
     */
    override fun viewType() = 1
}
