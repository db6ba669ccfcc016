package com.galmera.cloud.browser

import android.content.Context
import android.webkit.WebView

/**
 * 浏览器初始化：应用启动时调用一次，预先加载系统 WebView
 */
object BrowserUtil {

    fun init(context: Context) {
        WebView(context.applicationContext).destroy()
    }
}
