/*
 * Binds a "he said" row: company, phone, relative time and message content. The content goes in as
 * plain text, not through Html.fromHtml.
 */
package com.galmera.cloud.power.module.message.list.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * 功能:他说 列表适配器
 */
class HeSaidToAdapter(datas: MutableList<GeneralAccessMessageListBean>) : BaseQuickAdapter<GeneralAccessMessageListBean, BaseViewHolder>(R.layout.message_list_he_said_to,datas) {

    override fun convert(helper: BaseViewHolder?, item: GeneralAccessMessageListBean?) {
        // Time is formatted only when sayToHeTime is not blank. Otherwise the field is set to
        // empty text.
        helper?.let {
            // 公司名称
            it.setText(R.id.mCompanyNameTv,item?.sayToHeCompany ?: "")
            // 电话号码
            it.setText(R.id.mPhoneNumbTv,item?.sayToHeTel ?: "")
            // 显示时间，没有时间时显示空
            it.setText(R.id.mNoticeTimeTv, if (item?.sayToHeTime.isNullOrBlank()) "" else PowerRelativeDateFormat.getRelativeDate(item?.sayToHeTime?.toLong() ?: 0L))
            // 消息内容
            it.setText(R.id.mNoticeContnetTv,item?.templateContent ?: "")
        }
    }
}
