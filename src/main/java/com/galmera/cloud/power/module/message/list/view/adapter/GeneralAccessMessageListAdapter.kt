/*
 * Binds a general message row: title, HTML content with images shown as [图片], and a relative
 * creation time. The row root is registered as a clickable child.
 */
package com.galmera.cloud.power.module.message.list.view.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * 功能:消息列表适配器
 */
class GeneralAccessMessageListAdapter(datas: MutableList<GeneralAccessMessageListBean>) : BaseQuickAdapter<GeneralAccessMessageListBean, BaseViewHolder>(R.layout.message_list_general_access_message_list,datas) {

    override fun convert(helper: BaseViewHolder?, item: GeneralAccessMessageListBean?) {
        // addOnClickListener makes the row root report to the adapter's child-click listener, not
        // the plain item-click one. The !! on creationDate is only reached after the isNullOrBlank
        // check has failed, so it always sees a non-blank value. A blank date shows empty text.
        helper?.let {
            // 子项点击事件
            it.addOnClickListener(R.id.mGeneralListItemRootQl)
            // 消息标题
            it.setText(R.id.mNoticeTitleTv, item?.messageTitle ?: "")
            // 消息模板内容
            it.setText(R.id.mNoticeContnetTv, Html.fromHtml(item?.templateContent?.replace("<img(([\\s\\S])*?)>".toRegex(),"[图片]") ?: ""))
            // 消息显示时间，没有时间时显示空
            it.setText(R.id.mNoticeTimeTv, if (item?.creationDate.isNullOrBlank()) "" else PowerRelativeDateFormat.getRelativeDate(item?.creationDate!!.toLong()))
        }
    }
}
