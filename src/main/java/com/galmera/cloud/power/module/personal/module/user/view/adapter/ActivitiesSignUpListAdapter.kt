/*
 * Binds each activity sign-up record to a row showing the sign-up date, the activity's image,
 * title, date range and address, and a status badge. The activity's status drives three things on
 * every bind: the badge style and text (through convertStatus and setBackgroundAndTextColor),
 * whether the cancel bar is visible, and whether the row's swipe menu can open. The cancel bar is
 * hidden first and then shown again unless the activity has ended. A tap on the swipe delete text
 * closes the menu and then hands the record id and row position to onClickDelete, which callers
 * set through onClickDeleteRecord.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.module.entity.enum_.OrderActivityStatus
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class ActivitiesSignUpListAdapter(datas: MutableList<ActivitiesSignUpListBean>) :
    BaseQuickAdapter<ActivitiesSignUpListBean, BaseViewHolder>(
        R.layout.personal_list_activities_sign_up_list,
        datas
    ) {
    /**
     * Pattern used for both the sign-up time and the start/end range: four-digit year, then
     * two-digit month and day, separated by dots.
     */
    val dateFormat = "yyyy.MM.dd"
    /**
     * Receives the record id and the holder's adapter position; while it is null, a delete tap
     * only closes the swipe menu.
     */
    var onClickDelete: ((Long, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: ActivitiesSignUpListBean?) {
        helper ?: return
        // Records without a nested activity are not bound at all.
        val activityAppVO = item?.activityAppVO ?: return

        val mOrderBottomCancelLl = helper.getView<View>(R.id.mOrderBottomCancelLl)
        // Reset on every bind so a recycled holder does not keep the previous item's visibility;
        // it is turned back on below for every status except ACTIVITY_END.
        mOrderBottomCancelLl.visibilityOrGone(false)

        helper.setText(
            R.id.mSignUpTimeTv,
            "报名时间:${DateUtils.getTimeString(item.applyTime, dateFormat)}"
        )
        val mOrderItemSignUpIv = helper.getView<ImageView>(R.id.mOrderItemSignUpIv)
        mOrderItemSignUpIv.loadRoundImage(activityAppVO.titleImage, 8)
        helper.setText(R.id.mOrderItemTitleTv, activityAppVO.title)
        // Start and end dates are both formatted with dateFormat and joined by a hyphen.
        helper.setText(
            R.id.mOrderItemStartTimeTv,
            "${DateUtils.getTimeString(activityAppVO.startTime, dateFormat)}-${
                DateUtils.getTimeString(
                    activityAppVO.endTime,
                    dateFormat
                )
            }"
        )
        helper.setText(R.id.mOrderItemPositionTV, activityAppVO.activityAddress)

        // Registered child clicks are forwarded to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.mSwipeDeleteTv)
        helper.addOnClickListener(R.id.mOrderBottomCancelLl)
        helper.addOnClickListener(R.id.mSignUpActivityLl)

        val mOrderItemStatusTv = helper.getView<TextView>(R.id.mOrderItemStatusTv)
        convertStatus(mOrderItemStatusTv, activityAppVO.activityStatus)
        // This also covers ACTIVITY_OBTAINED and any status value that convertStatus does not
        // match.
        if (activityAppVO.activityStatus != OrderActivityStatus.ACTIVITY_END.status) {
            mOrderBottomCancelLl.visibilityOrGone(true)
        }
        val mDeleteItemSml = helper.getView<SwipeMenuLayout>(R.id.mDeleteItemSml)
        // Only obtained-status rows can be swiped open; the flag is set on every bind, so a
        // recycled row picks up the new item's value.
        mDeleteItemSml.setSwipeEnable(activityAppVO.activityStatus == OrderActivityStatus.ACTIVITY_OBTAINED.status)
        // The menu is closed before reporting, and the position is read at tap time rather than at
        // bind time.
        helper.getView<TextView>(R.id.mSwipeDeleteTv).setOnClickListener {
            mDeleteItemSml.smoothClose()
            onClickDelete?.invoke(item.id, helper.adapterPosition)
        }
    }

    /**
     * Same effect as assigning onClickDelete directly, with named lambda parameters.
     */
    fun onClickDeleteRecord(onClick: (id: Long, position: Int) -> Unit) {
        onClickDelete = onClick
    }

    /**
     * NO_START and PROCESSING share one background and differ only in text color; END and OBTAINED
     * share the other background. A status outside these four leaves the badge as it was.
     */
    private fun convertStatus(statusText: TextView, status: Int) {
        when (status) {
            OrderActivityStatus.ACTIVITY_NO_START.status -> {
                setBackgroundAndTextColor(
                    statusText,
                    R.drawable.personal_activities_sign_up_status_no_start_bg,
                    R.color.personal_color_7EA1FB
                )
                statusText.text = OrderActivityStatus.ACTIVITY_NO_START.desc
            }

            OrderActivityStatus.ACTIVITY_PROCESSING.status -> {
                setBackgroundAndTextColor(
                    statusText,
                    R.drawable.personal_activities_sign_up_status_no_start_bg,
                    R.color.personal_color_38BF87
                )
                statusText.text = OrderActivityStatus.ACTIVITY_PROCESSING.desc
            }

            OrderActivityStatus.ACTIVITY_END.status -> {
                setBackgroundAndTextColor(
                    statusText,
                    R.drawable.personal_activities_sign_up_status_end_bg,
                    R.color.personal_color_B0B1BD
                )
                statusText.text = OrderActivityStatus.ACTIVITY_END.desc
            }

            OrderActivityStatus.ACTIVITY_OBTAINED.status -> {
                setBackgroundAndTextColor(
                    statusText,
                    R.drawable.personal_activities_sign_up_status_end_bg,
                    R.color.personal_color_B3B3BF
                )
                statusText.text = OrderActivityStatus.ACTIVITY_OBTAINED.desc
            }
        }
    }

    /**
     * The color resource is resolved through the adapter's context before it is applied.
     */
    private fun setBackgroundAndTextColor(
        statusText: TextView,
        backgroundResource: Int,
        textColor: Int
    ) {
        statusText.setTextColor(mContext.resources.getColor(textColor))
        statusText.setBackgroundResource(backgroundResource)
    }
}
