package com.galmera.cloud.power.module.business.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.browser.X5WebView

/**
 * 网页详情：打开 "URL" 传入的地址（企业官网）
 */
class WebDetailActivity : AppCompatActivity() {

    private val mWebView: X5WebView by lazy { X5WebView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mWebView)
        mWebView.webViewClient = WebViewClient()
        mWebView.loadUrl(intent.getStringExtra("URL") ?: "")
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
