/*
 * Builds a SpannableString that colours every regex match of highlightPart. A null receiver yields
 * an empty string.
 */
package com.galmera.cloud.power.expand

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import java.util.regex.Pattern

/**
 * @Describe String扩展函数
 */

/** 文字高亮描述 */
fun String?.highlight(highlightPart: String, color: Int): SpannableString {

    val otherColorKey = SpannableString(this ?: "")
    if (this == null) {
        return otherColorKey
    }
    // highlightPart is compiled as a regex, so "1.3" also matches "123".
    val pt = Pattern.compile(highlightPart)
    val m = pt.matcher(this)
    while (m.find()) {
        // setSpan方法中的参数分别代表：要设置的样式、起始位置、结束位置、标志
        otherColorKey.setSpan(ForegroundColorSpan(color),
                m.start(),
                m.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    
    return otherColorKey
}
