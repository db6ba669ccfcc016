/*
 * Loads one message, chosen by the id in the "intent_data_key" extra, and shows its title and
 * rich-text body. onCreate inflates the layout and adds a lazily built X5WebView to the root
 * LinearLayout. It then shows the loading state and asks the presenter for data. getSuccess
 * renders the HTML into the web view and switches to content, and onRetry repeats the same
 * request. The toolbar title comes from the "intent_data_key2" extra and falls back to 详情 when it
 * is absent.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getStringDataExtra
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.MessageForDetailsBean
import com.galmera.cloud.power.entity.param.MessageForDetailsParam
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.MessageForDetailsPresenter
import com.galmera.cloud.power.utils.HtmlTemplateUtils

/**
 * 通用消息详情
 */
@Route(path = "/Message/GeneralNewsDetails")
open class MessageForDetailsActivity : AppMvpBaseActivity<MessageForDetailsPresenter>(), GetContract.View<MessageForDetailsBean> {

    /**
     * Built once on first use, so the first load and every retry send the same parameter. A
     * missing id becomes an empty string.
     */
    private val mParam: MessageForDetailsParam by lazy {
        MessageForDetailsParam(intent?.getStringDataExtra("intent_data_key") ?: "")
    }

    override fun getSuccess(data: MessageForDetailsBean) {
        // The body is wrapped by HtmlTemplateUtils.richTextHtml before loading, and a null
        // templateContent is passed in as an empty string.
        mMessageDetailsWb?.loadDataWithBaseURL(
            "",
            HtmlTemplateUtils.richTextHtml(data.templateContent ?: ""),
            "text/html",
            "UTF-8",
            null
        )
        findViewById<TextView>(R.id.mMessageTitleTv).text = data.messageTitle ?: ""
        // Switching to content only after both the body and the title are set keeps the loading
        // state visible until the page is filled.
        showContent()
    }

    override fun getFail(msg: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.message_activity_message_for_details))
        // This first access creates the web view, so it has to come after setContentView;
        // otherwise the root layout it joins does not exist yet.
        findViewById<LinearLayout>(R.id.mMessageDetailsRoot).addView(mMessageDetailsWb)
        showLoading()
        // The request goes out only after showLoading. getSuccess is the callback that leaves the
        // loading state.
        p?.getData(mParam)
        setToolBarTitle(intent?.getStringDataExtra("intent_data_key2") ?: "详情")
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception while tearing down the web view is swallowed, so onDestroy always
            // completes.
            mMessageDetailsWb.removeAllViews()
            mMessageDetailsWb.destroy()
        } catch (e: Exception) {
        }
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): MessageForDetailsPresenter? {
        return MessageForDetailsPresenter(this)
    }

    /**
     * 消息详情展示
     */
    private val mMessageDetailsWb: X5WebView by lazy {
        // The web view is built on the application context, not on the activity itself, with both
        // scrollbars turned off.
        X5WebView(mActivity.applicationContext).apply {
            this.isHorizontalScrollBarEnabled = false//水平不显示小方块
            this.isVerticalScrollBarEnabled = false//垂直不显示小方块
        }
    }


}
