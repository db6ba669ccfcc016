/*
 * Intercepts each link the WebView would navigate to and opens it in WebBrowserActivity instead.
 * For document links it passes the decoded file name as the title. After every page finishes it
 * attaches an image click hook through RexUtils under the name "openImage".
 */
package com.galmera.cloud.power.ui.image

import android.webkit.WebView
import android.webkit.WebViewClient
import com.td.framework.global.app.App
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.utils.RexUtils
import java.net.URLDecoder

class ImageWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var title = ""
        // Example: ".../files/Report%20A.pdf" puts start after the last "/" and end at the last
        // ".", giving the name "Report%20A" and the title "Report A".
        if (!url.isNullOrEmpty() && isFileTyle(url)) {
            val start = url.lastIndexOf("/") + 1
            val end = url.lastIndexOf(".")
            // The file name sits between the last "/" and the last "."
            if (end >= start) {
                val name = url.substring(start, end)
                // Malformed percent escapes leave the raw name as the title.
                title = try { URLDecoder.decode(name) } catch (e: IllegalArgumentException) { name }
            }
        }
        WebBrowserActivity.loadUrl(App.newInstance(), url.orEmpty(), title)
        // Returning true stops the WebView from loading the url itself.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        RexUtils.setWebImageClick(view, "openImage")
    }

    fun isFileTyle(url: String): Boolean {
        return url.endsWith("doc", true)
                || url.endsWith("docx", true)
                || url.endsWith("xls", true) || url.endsWith("xlsx", true)
                || url.endsWith("pdf", true)
                || url.endsWith("ppt", true) || url.endsWith("pptx", true)
    }
}
