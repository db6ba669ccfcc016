/*
 * Binds one enterprise leave-message row: sender name, company, phone, message content rendered as
 * HTML, rounded logo and relative time. Null fields show as empty text.
 */
package com.galmera.cloud.power.module.message.list.view.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadRoundImage
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * 功能:服务提醒列表适配器
 */
class EnterpriseMessageAdapter(datas: MutableList<GeneralAccessMessageListBean>) : BaseQuickAdapter<GeneralAccessMessageListBean, BaseViewHolder>(R.layout.message_list_enterprise_message,datas) {

    override fun convert(helper: BaseViewHolder?, item: GeneralAccessMessageListBean?) {
        // The company view holds "(" plus the company, for example "(ABC", and a separate view
        // closes the bracket. Both views are shown only when leaveMsgCompany is non-empty, since
        // setGone keeps a view when its flag is true. Before Html.fromHtml, every img tag is
        // replaced by [图片] through a lazy match up to the first ">", so "a<img src=x>b" shows as
        // "a[图片]b". A missing leaveMsgTime is formatted as 0L.
        helper?.let {
            // 人名
            it.setText(R.id.mPeopleNameTv, item?.leaveMsgName ?: "")
            // 公司
            it.setText(R.id.mCompanyNameTv,"("+(item?.leaveMsgCompany ?: ""))
            // 手机号
            it.setText(R.id.mLeaveMsgTelTv,item?.leaveMsgTel ?: "")
            // 后半段括号，没有公司名时不显示
            it.setGone(R.id.mCompanyNameEnd,!TextUtils.isEmpty(item?.leaveMsgCompany))
            //前半段括号 “（公司名”
            it.setGone(R.id.mCompanyNameTv,!TextUtils.isEmpty(item?.leaveMsgCompany))
            // 消息模板内容
            it.setText(R.id.mNoticeContnetTv, Html.fromHtml(item?.templateContent?.replace("<img(([\\s\\S])*?)>".toRegex(),"[图片]") ?: ""))
            // logo
            it.getView<ImageView>(R.id.mappMessageTypeIv).loadRoundImage(R.drawable.image_loading, item?.leaveMsgLogo)
            // 消息显示时间
            it.setText(R.id.mNoticeTimeTv, PowerRelativeDateFormat.getRelativeDate(item?.leaveMsgTime?.toLong() ?: 0L))
        }
    }
}
