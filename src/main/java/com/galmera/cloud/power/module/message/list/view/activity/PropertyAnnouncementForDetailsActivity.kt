/*
 * Shows one property announcement, with the title in a TextView and the rich-text body in a
 * WebView built in code and added to the layout root. onCreate shows the loading state and asks
 * the presenter for details, using the string passed under intent_data_key. getSuccess then
 * collects image URLs from the HTML, registers a JavaScript bridge for them, renders the body
 * through an HTML template and switches to content. Link taps in the page are passed elsewhere
 * instead of loading here, and onDestroy tears the WebView down.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getStringDataExtra
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.global.app.App
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.activity.WebCommentActivity
import com.galmera.cloud.power.entity.bean.MessagePropertyAnnouncementForDetails
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.PropertyAnnouncementDetailsPresenter
import com.galmera.cloud.power.ui.image.ImageJavascriptInterface
import com.galmera.cloud.power.utils.HtmlTemplateUtils
import com.galmera.cloud.power.utils.RexUtils

/**
 *@desc shows the details of a property announcement.
 */
@Route(path = "/Message/PropertyAnnouncementForDetails", extras = 1000)
class PropertyAnnouncementForDetailsActivity :
    AppMvpBaseActivity<PropertyAnnouncementDetailsPresenter>(), GetContract.View<MessagePropertyAnnouncementForDetails> {

    /**
     * A missing extra is replaced so StringParam always gets a non-null string; onRetry reuses
     * this same instance.
     */
    private val mParam by lazy { StringParam(intent?.getStringDataExtra("intent_data_key") ?: "") }
    /**
     * Replaced on each success with the image URLs found in the announcement HTML, then handed to
     * the JavaScript bridge.
     */
    private var webViewImgs = arrayListOf<String>()

    private val mMessageDetailsWb: WebView by lazy {
        // Created with the application context on first access, which happens when onCreate adds
        // it to the root layout.
        WebView(mActivity.applicationContext).also {
            it.isHorizontalScrollBarEnabled = false // 滚动条水平
            it.isVerticalScrollBarEnabled = false // 滚动条垂直
            val webSettings: WebSettings = it.settings
            webSettings.javaScriptEnabled = true //设置支持JS语言
            it.webViewClient = object : WebViewClient() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    // Returning true stops the WebView from following the link itself; the URL
                    // goes to WebCommentActivity.loadUrl with the application instance.
                    WebCommentActivity().loadUrl(App.newInstance(), request?.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after each page load, so the image-click hook is attached to the
                    // rendered page and targets the bridge named openImage that getSuccess
                    // registers.
                    RexUtils.setWebImageClick(view,"openImage")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.message_activity_message_for_details))
        findViewById<LinearLayout>(R.id.mMessageDetailsRoot).addView(mMessageDetailsWb)
        showLoading()
        getP()?.getData(mParam)
        setToolBarTitle(R.string.message_activity_property_announcement)
    }

    override fun newP(): PropertyAnnouncementDetailsPresenter? = PropertyAnnouncementDetailsPresenter(this)

    override fun getSuccess(data: MessagePropertyAnnouncementForDetails) {
        webViewImgs = RexUtils.getImageUrlsFromHtml(data.noticeContent ?: "")
        // The interface is added before loadDataWithBaseURL, so the page loaded next can reach it.
        mMessageDetailsWb.addJavascriptInterface(
            ImageJavascriptInterface(this, webViewImgs),
            "openImage"
        )
        mMessageDetailsWb.loadDataWithBaseURL(
            "",
            HtmlTemplateUtils.richTextPropertyAnnouncementHtml(
                data.noticeContent,
                data.projectName,
                data.creationDate?.toLong() ?: 0L
            ),
            "text/html",
            "UTF-8",
            null
        )
        findViewById<TextView>(R.id.mMessageTitleTv).text = data.noticeTitle ?: ""
        showContent()
    }

    override fun getFail(msg: String?) {}

    override fun onRetry() {
        getP()?.getData(mParam)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mMessageDetailsWb.removeAllViews()
            mMessageDetailsWb.destroy()
        } catch (e: Exception) {
        }
    }
}
