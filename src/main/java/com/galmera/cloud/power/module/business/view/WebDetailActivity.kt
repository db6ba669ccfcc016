/*
 * Shows a web page by copying the "URL" extra into intent.data before the parent's onCreate runs;
 * a missing extra becomes an empty Uri.
 */
package com.galmera.cloud.power.module.business.view

import android.net.Uri
import android.os.Bundle
import com.galmera.cloud.browser.WebBrowserActivity

/**
 * 网页详情：打开 "URL" 传入的地址（企业官网），由 WebBrowserActivity 显示
 */
class WebDetailActivity : WebBrowserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.data = Uri.parse(intent.getStringExtra("URL") ?: "")
        super.onCreate(savedInstanceState)
    }
}
