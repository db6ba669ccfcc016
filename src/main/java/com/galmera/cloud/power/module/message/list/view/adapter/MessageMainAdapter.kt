/*
 * Binds one top-level message-center entry: icon, relative last-update time, title, latest content
 * and an unread badge. The root view is registered as a clickable child so the hosting list can
 * react to it.
 */
package com.galmera.cloud.power.module.message.list.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.entity.bean.MessageMainBean
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * 功能:消息中心一级菜单适配器
 */
class MessageMainAdapter(datas: MutableList<MessageMainBean>) : BaseQuickAdapter<MessageMainBean, BaseViewHolder>(R.layout.message_list_message_main,datas) {

    override fun convert(helper: BaseViewHolder?, item: MessageMainBean) {
        helper?.let {
            // Unlike the other adapters, item is non-null here, so messageTitle is set without a
            // fallback. A null lastDate is formatted as 0L.
            item.let {info ->
                // 图标
                ImageHelper.loadImageFromUri(mContext,info.icon,helper.getView(R.id.mMessageItemIv))
                // 更新时间
                helper.setText(R.id.mMessageTimeTv, PowerRelativeDateFormat.getRelativeDate(info.lastDate?.toLong() ?: 0L))
                // 消息标题（服务提醒XX）
                helper.setText(R.id.mMessageTitleTv,info.messageTitle)
                // 消息内容
                helper.setText(R.id.mMessageContentTv,info.templateContent ?: "")
                // 点击事件
                helper.addOnClickListener(R.id.mMessageItemRoot)
                // 未读消息
                var unreadMessage = info.count ?: 0
                // 超过两位数未读消息用两位数显示，其它直接展示
                helper.setText(R.id.mMultipleUnreadMessageTv, unreadMessage.toString())
                // The count text is first set to the number, then replaced by "99+" above 99. A
                // null count counts as 0. Counts of 150, 5 and 1 give "99+", "5", and only the
                // single-unread view. At 0 both views get setVisible(false), which makes them
                // invisible while keeping their space.
                if (unreadMessage > 99) {
                    helper.setText(R.id.mMultipleUnreadMessageTv, "99+")
                }
                // 仅一条未读
                helper.setVisible(R.id.mOnlyOnceUnreadMessageTv,unreadMessage == 1)
                // 多条未读
                helper.setVisible(R.id.mMultipleUnreadMessageTv,unreadMessage > 1)
            }
        }
    }
}
