/*
 * Opens a gallery screen at the tapped image when page script calls openImage, and converts a
 * WebView's content height from density-independent units to pixels.
 */
package com.galmera.cloud.power.ui.image

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.td.framework.expand.navigationActivityFromPair

/**
 * 网页图片点击：由 RexUtils.setWebImageClick 注入的脚本调用 openImage，打开大图浏览
 */
class ImageJavascriptInterface(private val context: Context, private val imageUrls: List<String>) {

    /** 打开大图浏览，从点击的那张开始 */
    @JavascriptInterface
    fun openImage(img: String) {
        // An address missing from imageUrls gives indexOf -1, which coerceAtLeast turns into 0, so
        // the gallery then starts at the first image.
        context.navigationActivityFromPair("/Basic/ImageGallery",
                "intent_data_key" to ArrayList(imageUrls),
                "intent_data_key2" to imageUrls.indexOf(img).coerceAtLeast(0))
    }

    /** 网页内容的高度（像素） */
    fun onGetWebContentHeight(view: WebView?): Int? =
            view?.let { (it.contentHeight * it.resources.displayMetrics.density).toInt() }
}
