/*
 * Shows the user service agreement in an X5WebView that is built in code and added to the layout's
 * mContentLl with a 12dp top margin, then pointed at PowerAppConstant.agreement_url. The screen
 * shows the loading state first and switches to content when the page finishes loading. onRetry
 * reloads the same URL. An AgreementPresenter is created through newP, but its getSuccess and
 * getFail callbacks do nothing here, so the visible content comes only from the web page. On
 * destroy the WebView is taken out of its container and destroyed.
 */
package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.power.entity.bean.AgreementBean
import com.galmera.cloud.power.entity.param.AgreementParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.personal.module.setting.presenter.AgreementPresenter
import com.galmera.cloud.power.profile.R

@Route(path = "/Personal/AgreementActivity/", name = "用户服务协议", extras = 1000)
class AgreementActivity : MvpBaseActivity<AgreementPresenter>(), GetContract.View<AgreementBean> {

    override fun getSuccess(data: AgreementBean) {}

    override fun getFail(msg: String?) {}

    /**
     * Built with the application context rather than the activity. Being lazy, it is first created
     * when onCreate assigns its client.
     */
    private val mWebView: X5WebView by lazy {
        X5WebView(getMActivity().applicationContext).apply {
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true
        }
    }

    private val mParam: AgreementParam by lazy {
        AgreementParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_agreement))
        showLoading()
        mWebView.webViewClient = object : WebViewClient() {
            // Loads every navigated link in this same WebView and returns true, so the request is
            // not passed to an outside app.
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                p0?.loadUrl(p1)
                return true
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                showContent()
            }

        }

        findViewById<LinearLayout>(R.id.mContentLl).addView(mWebView)
        // dp2px converts the 12dp top margin into pixels for the screen density, for example 36px
        // at density 3.
        mWebView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(0, DensityUtils.dp2px(getMActivity(), 12f), 0, 0)
        }
        onRetry()
    }

    override fun onRetry() {
        mWebView.loadUrl(PowerAppConstant.agreement_url)
    }

    override fun newP(): AgreementPresenter? {
        return AgreementPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This detaches the WebView from the container and destroys it when the activity is destroyed.
        findViewById<LinearLayout>(R.id.mContentLl).removeAllViews()
        mWebView.destroy()
    }

}
