/*
 * Base for park H5 pages. onCreate lets the subclass set its layout, enables JavaScript on
 * mWebView, then either loads the target address or first requests an authorization code through
 * Oauth2CodePresenter. getSuccess loads the address with the code appended, and getFail shows the
 * message in a tip dialog. Subclasses set mNeedAuthCode and targetUrl before calling
 * super.onCreate, because the choice is made there.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.net.Uri
import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.power.module.park.presenter.Oauth2CodePresenter
import com.galmera.cloud.power.park.R

/**
 * H5 页面基类：子类在 initContentView 中设置含 mWebView 的布局。
 * 目标地址为 targetUrl，未设置时取路由传入的 intent_data_key，带上 intent_data_key2 中的页面参数；
 * 需要授权码时先取 Oauth2Code，再带上 code 打开目标地址
 */
abstract class BasePayH5Activity : MvpBaseActivity<Oauth2CodePresenter>(), GetContract.View<String> {

    /**
     * 打开目标页面前是否需要授权码
     */
    protected var mNeedAuthCode = true

    /**
     * 目标页面地址
     */
    protected var targetUrl: String = ""

    /**
     * 头部标题
     */
    protected var toolBarTitle: String = ""
        /**
         * Assigning the property also pushes the title to the toolbar.
         */
        @JvmName("assignToolBarTitle") set(value) {
            field = value
            setToolBarTitle(value)
        }

    protected abstract fun initContentView()

    override fun newP() = Oauth2CodePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        findViewById<WebView>(R.id.mWebView).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView.
            webViewClient = WebViewClient()
        }
        if (mNeedAuthCode) p?.getData(EmptyParamsInfo()) else loadTarget(currentUrl())
    }

    override fun getSuccess(data: String) {
        // buildUpon encodes the code and joins it with & when a query already exists, e.g.
        // page?x=1 becomes page?x=1&code=abc.
        loadTarget(Uri.parse(currentUrl()).buildUpon().appendQueryParameter("code", data).build().toString())
    }

    override fun getFail(msg: String?) {
        showTipDialog(msg)
    }

    /**
     * For example, intent_data_key "page" with intent_data_key2 "x=1" gives page?x=1; without
     * intent_data_key2 no question mark is added, and a missing intent_data_key leaves the base
     * empty.
     */
    private fun currentUrl(): String =
        if (targetUrl.isNotEmpty()) targetUrl
        else (intent.getStringExtra("intent_data_key") ?: "") + (intent.getStringExtra("intent_data_key2")?.let { "?$it" } ?: "")

    private fun loadTarget(url: String) {
        findViewById<WebView>(R.id.mWebView).loadUrl(url)
    }
}
