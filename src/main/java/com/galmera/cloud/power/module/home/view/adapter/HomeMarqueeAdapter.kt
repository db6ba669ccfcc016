/*
 * Builds one marquee row view for each NoticeItem. The icon depends on type: 1 gets the service
 * icon, and 0 or any other value gets the bulletin icon. Next it sets the title and the content,
 * with images removed, rendered from HTML. Last it sets the time relative to now. If data is null,
 * the title is null, the content is empty and the time is the current moment.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galmera.cloud.R
import com.galmera.cloud.marquee.MarqueeFactory
import com.galmera.cloud.power.module.home.entity.bean.NoticeItem
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

class HomeMarqueeAdapter(context: Context?) : MarqueeFactory<NoticeItem>(context) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun generateMarqueeItemView(data: NoticeItem?): View {
        // Because the parent is null, the layout_ attributes on the XML root are not applied to
        // this view.
        val marqueeView = layoutInflater.inflate(R.layout.mian_item_marquee_layout, null, false)
        marqueeView.findViewById<ImageView>(R.id.mMarqueeItemIcon).setImageResource(
                when (data?.type) {
                    0 -> R.mipmap.main_home_icon_bulletin_message
                    1 -> R.mipmap.main_home_icon_service_message
                    else -> R.mipmap.main_home_icon_bulletin_message
                }
        )
        marqueeView.findViewById<TextView>(R.id.mMarqueeItemTitle).text = data?.noticeTitle
        // 去除内容中的 <img> 标签
        val noticeContent = data?.noticeContent?.replace(Regex("<img(([\\s\\S])*?)>"), "") ?: ""
        val noticeHtmlContent = Html.fromHtml(noticeContent)
        // If setting the styled text throws, the plain string of the same HTML is used.
        try {
            marqueeView.findViewById<TextView>(R.id.mMarqueeItemContent).apply {
                this.text = noticeHtmlContent
            }
        } catch (e: Exception) {
            e.printStackTrace()
            marqueeView.findViewById<TextView>(R.id.mMarqueeItemContent).apply {
                this.text = noticeHtmlContent.toString()
            }
        }
        //>>>>>>>>日期格式处理
        marqueeView.findViewById<TextView>(R.id.mMarqueeItemTime).text = PowerRelativeDateFormat.getRelativeDate(data?.creationDate
                ?: System.currentTimeMillis())
        return marqueeView
    }
}
