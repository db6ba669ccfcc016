/*
 * Binds month-card application rows. Each row shows the plate number, the charge unit with start
 * and expiry dates, the creation time and a status label. Tapping the row container opens
 * ParkingApplicationDetailsActivity with no extras and then runs a jump animation.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.ParkPayIndexMonthCardApplyDtos
import com.galmera.cloud.power.module.park.view.activity.ParkingApplicationDetailsActivity
import com.galmera.cloud.power.park.R

/**
 * @Desc: 停车申请详情
 **/
class ParkingApplicationDetailsAdapter(data: List<ParkPayIndexMonthCardApplyDtos?>?) :
    BaseQuickAdapter<ParkPayIndexMonthCardApplyDtos, BaseViewHolder>(
        R.layout.park_list_parking_space_apply_record,
        data
    ) {

    override fun convert(helper: BaseViewHolder?, item: ParkPayIndexMonthCardApplyDtos?) {
        helper?.let { viewHolder ->
            viewHolder.setVisible(R.id.mAmountTipTv, false)
            viewHolder.addOnClickListener(R.id.mLayoutContainer)
            viewHolder.getView<View>(R.id.mLayoutContainer)
                .setDelayOnClickListener {
                    // The cast requires the adapter to be created with an Activity context; any
                    // other context throws here.
                    val activity = mContext as Activity
                    AnkoInternals.internalStartActivity(
                        activity,
                        ParkingApplicationDetailsActivity::class.java,
                        emptyArray()
                    )
                    JumpAnimUtils.jumpTo(activity)
                }

            // String.format prints any null field as "null", and a null item prints "null (null 至
            // null)". The state shows 审核中 for a null item or status 0, and 待审核 for every other
            // value.
            viewHolder.setText(R.id.tvCarNo, item?.carNo)
                .setText(
                    R.id.tvDate, String.format(
                        "%s (%s 至 %s)",
                        item?.chargesUnitDesc,
                        item?.startDate,
                        item?.expireDate
                    )
                )
                .setText(R.id.tvApplyTimeTipTv, item?.createTime)
                .setText(
                    R.id.mStateTv,
                    if ((item?.status ?: 0) == 0) "审核中" else "待审核"
                )
        }
    }
}
