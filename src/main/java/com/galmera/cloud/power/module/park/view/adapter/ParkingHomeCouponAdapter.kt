/*
 * Binds parking coupon beans to one coupon row layout for the parking home list. Each row shows
 * the coupon name and a description built from the category name. Tapping the row container opens
 * MineParkingCouponActivity with no extras and then plays the jump animation.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.module.park.view.activity.MineParkingCouponActivity
import com.galmera.cloud.power.park.R

/**
 * 停车首页优惠券适配器
 */
class ParkingHomeCouponAdapter(data: List<MineParkingCouponBean>?) :
        BaseQuickAdapter<MineParkingCouponBean, BaseViewHolder>(
            R.layout.park_parking_coupon_one_hour_no_share_layout
            , data) {

    override fun convert(helper: BaseViewHolder?, item: MineParkingCouponBean?) {
        helper?.apply {
            addOnClickListener(R.id.mLayoutContainer)
            getView<View>(R.id.mLayoutContainer).setDelayOnClickListener {
                // The cast throws ClassCastException if the context the adapter holds is not an
                // Activity.
                val activity = mContext as Activity
                AnkoInternals.internalStartActivity(activity, MineParkingCouponActivity::class.java,
                        arrayOf<Pair<String, Any?>>())
                JumpAnimUtils.jumpTo(activity)
            }
            // A null item gives the title a null text, while String.format writes the literal word
            // null into the description's %s slot.
            setText(R.id.mCouponTitleTv, item?.couponName)
                    .setText(R.id.tvDesc, String.format("说明：该优惠券只适合停留%s内用户使用",
                            item?.categoryName))
        }
    }
}
