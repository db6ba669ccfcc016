package com.galmera.cloud.power.utils

import android.webkit.WebView

/**
 * 正则相关工具
 */
object RexUtils {

    private val IMG_SRC = Regex("<img[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)", RegexOption.IGNORE_CASE)

    /**
     * 取出html中所有图片的地址，按出现顺序
     */
    @JvmStatic
    fun getImageUrlsFromHtml(html: String): ArrayList<String> {
        val urls = arrayListOf<String>()
        IMG_SRC.findAll(html).forEach { urls.add(it.groupValues[1]) }
        return urls
    }

    /**
     * 给网页中的图片加点击事件，点击时调用以 [name] 注册的 JavascriptInterface 的 openImage(图片地址)
     */
    @JvmStatic
    fun setWebImageClick(view: WebView?, name: String) {
        view?.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.$name.openImage(this.src);}}})()")
    }
}
