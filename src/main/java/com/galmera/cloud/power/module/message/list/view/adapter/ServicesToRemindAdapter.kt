/*
 * Binds each GeneralAccessMessageListBean to one row of message_list_services_to_remind. convert
 * looks up the row's icon and type label from appMessageType through two parallel when tables,
 * shows creationDate as a relative date, and replaces image tags in templateContent before
 * rendering it as HTML. Clicks on the row root are reported through the adapter's child-click
 * listener.
 */
package com.galmera.cloud.power.module.message.list.view.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.changeItemTopMargin
import com.td.framework.expand.dp2px
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * The type keys must stay in step between getTypeTv and getImgRes. The four parking types share
 * one label and one icon, and my_registration shares those of activity.
 */
class ServicesToRemindAdapter(datas: List<GeneralAccessMessageListBean>) :
    BaseQuickAdapter<GeneralAccessMessageListBean, BaseViewHolder>(R.layout.message_list_services_to_remind, datas) {

    override fun convert(helper: BaseViewHolder?, item: GeneralAccessMessageListBean?) {
        helper?.run {
            //消息类型icon
            getImgRes(item?.appMessageType)?.let {
                setImageResource(R.id.mappMessageTypeIv, it)
            }
            //消息类型
            setText(R.id.mappMessageTypeTv, getTypeTv(item?.appMessageType))
            //创建日期
            setText(R.id.mNoticeTimeTv,
                    if (item?.creationDate.isNullOrBlank()) "" else
                        PowerRelativeDateFormat.getRelativeDate(item?.creationDate?.toLong() ?: 0L))
            //消息标题
            setText(R.id.mNoticeTitleTv, item?.messageTitle ?: "")
            //消息内容
            setText(
                R.id.mNoticeContnetTv, Html.fromHtml(
                    item?.templateContent?.replace(
                        Regex("<img(([\\s\\S])*?)>"),
                        "[图片]"
                    ) ?: ""
                )
            )
            addOnClickListener(R.id.mServiceRemindRootQl)
        }
        helper?.run {
            // Passes the row root id and 5 dp converted to pixels to changeItemTopMargin for every
            // bound row.
            changeItemTopMargin(this, mContext, R.id.mServiceRemindRootQl, mContext.dp2px(5))
        }
    }


    /**
     * 消息类型
     */
    private fun getTypeTv(type: String?) = when (type) {
        "activity" -> "活动提醒"
        "property_announcement" -> "物业公告"
        "meeting_room_rental" -> "会议室租赁通知"
        "epidemic_register" -> "企业复工登记"
        "parking_payment" -> "停车缴费通知"
        "parking_ticket" -> "停车缴费通知"
        "month_card_is_dealt_with" -> "停车缴费通知"
        "fixed_parking_application" -> "停车缴费通知"
        "my_registration" -> "活动提醒"
        else -> ""
    }

    /**
     * 消息类型icon
     */
    private fun getImgRes(type: String?) = when (type) {
        "activity" -> R.mipmap.message_icon_activities_to_remind
        "property_announcement" -> R.mipmap.message_icon_property_announcement
        "meeting_room_rental" -> R.mipmap.message_icon_conference_room_notice
        "epidemic_register" -> R.mipmap.message_icon_property_announcement
        "parking_payment" -> R.mipmap.message_icon_stop_payment_notice
        "parking_ticket" -> R.mipmap.message_icon_stop_payment_notice
        "month_card_is_dealt_with" -> R.mipmap.message_icon_stop_payment_notice
        "fixed_parking_application" -> R.mipmap.message_icon_stop_payment_notice
        "my_registration" -> R.mipmap.message_icon_activities_to_remind
        else -> null
    }

}
