/*
 * Builds styled text in segments: append records where the newest segment starts, each setter
 * spans from there to the current end, and create puts the whole builder into the TextView.
 */
package com.galmera.cloud.power.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * 富文本拼接：append 一段文字，其后的 setXxx 作用于这一段，create 时把结果设到 TextView 上
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    /**
     * 最后一段文字的起点
     */
    private var start = 0

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }

    fun append(text: CharSequence): SpanUtils {
        // Recorded before appending, so a later span covers exactly this text; after "Agree " then
        // "Terms", spans run from 6 to 11, and before any append they are empty.
        start = builder.length
        builder.append(text)
        return this
    }

    /**
     * 最后一段可点击；TextView 需要 LinkMovementMethod 才响应点击
     */
    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        // Exclusive ends keep text appended later out of this span.
        builder.setSpan(clickSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    /**
     * 最后一段的文字颜色
     */
    fun setForegroundColor(@ColorInt color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }
}
