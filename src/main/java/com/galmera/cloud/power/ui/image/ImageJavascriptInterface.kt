package com.galmera.cloud.power.ui.image

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 网页图片点击：以 "openImage" 注册到 WebView，RexUtils.setWebImageClick 注入的脚本在点击图片时回调 openImage，
 * 打开图片浏览并定位到被点的那张
 */
class ImageJavascriptInterface(private val context: Context, private val imageUrls: ArrayList<String>) {

    @JavascriptInterface
    fun openImage(img: String?) {
        val position = imageUrls.indexOf(img).coerceAtLeast(0)
        ARouter.getInstance().build("/Basic/ImageGallery")
            .withStringArrayList("intent_data_key", imageUrls)
            .withInt("intent_data_key2", position)
            .navigation(context)
    }

    /**
     * 网页内容的实际高度（像素）
     */
    fun onGetWebContentHeight(view: WebView?): Int? {
        return view?.let { (it.contentHeight * it.resources.displayMetrics.density).toInt() }
    }
}
