package com.galmera.cloud.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

/**
 * 网页浏览：打开 intent.data 的地址，标题取 "title"
 */
open class WebBrowserActivity : AppCompatActivity() {

    private var mWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title") ?: ""
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        mWebView = webView
        intent.data?.let { webView.loadUrl(it.toString()) }
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun loadUrl(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.data = Uri.parse(url ?: "")
            intent.putExtra("title", title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
