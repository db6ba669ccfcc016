/*
 * Binds each Attachment to a list row showing its name, a formatted creation time and an icon
 * picked from the suffix of its url. convert fills the row, registers two clickable children, then
 * passes the url to setImageIcon to choose the icon.
 */
package com.galmera.cloud.power.module.service.module.health.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.Attachment
import com.galmera.cloud.power.service.R

class DownloadAttachmentAdapter(datas: MutableList<Attachment>) : BaseQuickAdapter<Attachment, BaseViewHolder>(R.layout.service_list_download_attachment, datas) {
    override fun convert(helper: BaseViewHolder?, item: Attachment?) {
        if (helper != null) {
            // Taps on the more icon and on the whole row are both reported through the adapter's
            // item-child click listener, so the host tells them apart by view id.
            helper.addOnClickListener(R.id.mFileMoreIv)
            helper.addOnClickListener(R.id.mFileItemCl)
            helper.setText(R.id.mFileTitleTv, item?.name)
            helper.setText(R.id.mFileDateTv, DateUtils.getTimeString(item?.createTime, DateUtils.FORMAT_1))
            setImageIcon(helper, item?.url!!)
        }
    }

    /**
     * Suffix checks ignore case, so a url ending in report.PDF gets the pdf icon. Any suffix not
     * listed here falls back to the doc icon.
     */
    private fun setImageIcon(helper: BaseViewHolder?, url: String) {
        if (url.endsWith(suffix = "doc", ignoreCase = true) || url.endsWith(suffix = "docx", ignoreCase = true)) {
            helper?.setImageResource(R.id.mFileIconIv, R.mipmap.service_icon_file_doc)
        } else if (url.endsWith(suffix = "xls", ignoreCase = true) || url.endsWith(suffix = "xlsx", ignoreCase = true)) {
            helper?.setImageResource(R.id.mFileIconIv, R.mipmap.service_icon_file_excel)
        } else if (url.endsWith(suffix = "ppt", ignoreCase = true) || url.endsWith(suffix = "pptx", ignoreCase = true)) {
            helper?.setImageResource(R.id.mFileIconIv, R.mipmap.service_icon_file_type_ppt)
        } else if (url.endsWith(suffix = "pdf", ignoreCase = true)) {
            helper?.setImageResource(R.id.mFileIconIv, R.mipmap.service_icon_file_type_pdf)
        } else {
            helper?.setImageResource(R.id.mFileIconIv, R.mipmap.service_icon_file_doc)
        }
    }


}
