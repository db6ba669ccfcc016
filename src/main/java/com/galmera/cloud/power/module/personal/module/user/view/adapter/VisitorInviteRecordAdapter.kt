/*
 * Renders visitor invitation records, each row showing the visitor name, the visit date formatted
 * with DateUtils.FORMAT_1 after a fixed label, and a status badge. setStateView maps the
 * visitState codes 0, 1 and 2 to a label and a StateConfig with its own text colour, a background
 * colour and 2dp corners. The same colours are set for the normal and pressed states, so the badge
 * does not change on touch.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.PersonalVisitorInviteRecordBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.utils.DensityUtils

class VisitorInviteRecordAdapter(datas: List<PersonalVisitorInviteRecordBean>) : BaseQuickAdapter<PersonalVisitorInviteRecordBean, BaseViewHolder>(R.layout.personal_list_visitor_invite_record, datas) {

    override fun convert(helper: BaseViewHolder?, item: PersonalVisitorInviteRecordBean?) {
        helper?.apply {
            // visitState is passed even when it is null; the parameter default of 0 applies only
            // when the argument is left out, so a null state matches no branch.
            setStateView(getView(R.id.mStateTv), item?.visitState)
            setText(R.id.mNameTv, item?.visitorName)
            // A missing visitDate falls back to the current time, so such a row shows the moment
            // it was bound instead of a blank.
            setText(R.id.mTimeTv, "预约时间：${DateUtils.getTimeString(item?.visitDate ?: System.currentTimeMillis(), DateUtils.FORMAT_1)}")
        }
    }

    /**
     * 设置状态样式
     */
    private fun setStateView(stateTv: TextView?, type: Int? = 0) {
        stateTv?.apply {
            // Codes outside 0 to 2, including null, match no branch and leave the TextView's
            // current text and style in place.
            when (type) {
                0 -> {
                    //未到访
                    text = "未到访"
                    // Color.parseColor reads the eight-digit strings as alpha followed by red,
                    // green and blue.
                    setState(StateConfig.newBuilder()
                            .setNormalTextColor(mContext.resources.getColor(R.color.mainColor))
                            .setPressedTextColor(mContext.resources.getColor(R.color.mainColor))
                            .setNormalBackgroundColor(Color.parseColor("#195A77FB"))
                            .setPressedBackgroundColor(Color.parseColor("#195A77FB"))
                            .setRadius(DensityUtils.dp2px(mContext, 2f))
                            .build())
                }
                1 -> {
                    //已到访
                    text = "已到访"
                    setState(StateConfig.newBuilder()
                            .setNormalTextColor(mContext.resources.getColor(R.color.labelColor_green))
                            .setPressedTextColor(mContext.resources.getColor(R.color.labelColor_green))
                            .setNormalBackgroundColor(Color.parseColor("#1934BE85"))
                            .setPressedBackgroundColor(Color.parseColor("#1934BE85"))
                            .setRadius(DensityUtils.dp2px(mContext, 2f))
                            .build())
                }
                2 -> {
                    //已取消
                    text = "已取消"
                    setState(StateConfig.newBuilder()
                            .setNormalTextColor(mContext.resources.getColor(R.color.fourthLvColor))
                            .setPressedTextColor(mContext.resources.getColor(R.color.fourthLvColor))
                            .setNormalBackgroundColor(Color.parseColor("#E9E9EF"))
                            .setPressedBackgroundColor(Color.parseColor("#E9E9EF"))
                            .setRadius(DensityUtils.dp2px(mContext, 2f))
                            .build())
                }
            }
        }
    }
}
