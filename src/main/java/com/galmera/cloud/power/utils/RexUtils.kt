/*
 * Extracts img addresses from HTML, injects a click script into a WebView, and validates phone
 * numbers and names with regular expressions.
 */
package com.galmera.cloud.power.utils

import android.webkit.WebView
import java.util.regex.Pattern

/**
 * 正则工具：富文本图片地址、网页图片点击、手机号与姓名校验
 */
object RexUtils {

    /**
     * Group 1 is the quoted src value; [^>] keeps the match inside one tag, and an unquoted src is
     * not matched.
     */
    private val IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE)

    /** 富文本中 img 标签的图片地址，按出现顺序 */
    @JvmStatic
    fun getImageUrlsFromHtml(html: String): ArrayList<String> {
        val urls = ArrayList<String>()
        val matcher = IMG_SRC.matcher(html)
        while (matcher.find()) {
            urls.add(matcher.group(1)!!)
        }
        return urls
    }

    /** 给网页中每张图片加点击事件，点击时调用 window.[name].openImage(图片地址) */
    @JvmStatic
    fun setWebImageClick(view: WebView?, name: String) {
        // Binds only images already in the page when it runs; name must be the window property
        // under which an object with openImage is exposed.
        view?.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');" +
                "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.$name.openImage(this.src);};}})()")
    }

    /** 手机号：1 开头的 11 位数字 */
    @JvmStatic
    fun isMobile(mobile: String?): Boolean = mobile != null && Regex("^1\\d{10}$").matches(mobile)

    /** 姓名：2-20 位汉字、字母或中间点 */
    @JvmStatic
    fun validateName(name: String?): Boolean =
        name != null && Regex("^[\\u4e00-\\u9fa5A-Za-z·•]{2,20}$").matches(name)

    /** 乘客姓名：汉字或字母开头，可含空格和中间点，2-20 位 */
    @JvmStatic
    fun checkPassengerNameValid(name: String?): Boolean =
        name != null && Regex("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z ·•]{1,19}$").matches(name.trim())
}
