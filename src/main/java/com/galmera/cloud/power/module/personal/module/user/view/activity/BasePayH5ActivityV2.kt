/*
 * Base for profile H5 pages that load their address on demand. onCreate sets the subclass layout
 * and enables JavaScript on mWebView, then loads only if the intent_data_key extra is present.
 * setTargetUrl stores the address and either loads it or first requests an authorization code, and
 * getSuccess then loads the stored address with the code appended as a query parameter.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.net.Uri
import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.power.module.personal.module.user.presenter.Oauth2CodePresenter
import com.galmera.cloud.power.profile.R

/**
 * H5 页面基类：子类在 initContentView 中设置含 mWebView 的布局，
 * 目标地址由子类 setTargetUrl 设置，或为路由传入的 intent_data_key；
 * 需要授权码时先取 Oauth2Code，再带上 code 打开目标地址
 */
abstract class BasePayH5ActivityV2 : MvpBaseActivity<Oauth2CodePresenter>(), GetContract.View<String> {

    /**
     * 打开目标页面前是否需要授权码
     */
    protected var mNeedAuthCode = true

    /**
     * Holds the address last passed to setTargetUrl; getSuccess appends the code to it, so a later
     * call made before the code arrives changes which page loads.
     */
    private var targetUrl: String = ""

    protected abstract fun initContentView()

    override fun newP() = Oauth2CodePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        findViewById<WebView>(R.id.mWebView).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        intent.getStringExtra("intent_data_key")?.let { setTargetUrl(it) }
    }

    /**
     * mNeedAuthCode must be set before this call, since it decides at once whether to load or to
     * request a code.
     */
    protected fun setTargetUrl(url: String) {
        targetUrl = url
        if (mNeedAuthCode) p?.getData(EmptyParamsInfo()) else loadTarget(url)
    }

    override fun getSuccess(data: String) {
        loadTarget(Uri.parse(targetUrl).buildUpon().appendQueryParameter("code", data).build().toString())
    }

    override fun getFail(msg: String?) {
        showTipDialog(msg)
    }

    private fun loadTarget(url: String) {
        findViewById<WebView>(R.id.mWebView).loadUrl(url)
    }
}
