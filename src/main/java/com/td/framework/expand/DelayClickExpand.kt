/*
 * Wraps view clicks, adapter item clicks and item child clicks so that taps arriving too soon
 * after an accepted one are dropped. Each registration keeps its own last-accepted time in the
 * listener closure, so windows never interfere across views or adapters. The time is recorded
 * after the callback returns, so a slow callback extends the window.
 */
package com.td.framework.expand

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 重复点击
 * @param delayClickMillisecond Long 防重复点击时间间隔 默认：700ms
 * @receiver View
 * @param back Function1<[@kotlin.ParameterName] View, Unit>
 */
inline fun View.setDelayOnClickListener(delayClickMillisecond: Long = 700, crossinline back: (View) -> Unit) {
    // Zero lets the first tap pass, as the current time far exceeds the window.
    var mFirstClickTime = 0L
    this.setOnClickListener {
        // Strictly greater: with 700, a tap exactly 700 ms after the last is still dropped.
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            back(this)
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}

/**
 * 防重复点击的条目点击
 */
@Suppress("UNCHECKED_CAST")
inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setDelayOnItemClickListener(delayClickMillisecond: Long = 700, crossinline click: ((BaseQuickAdapter<T, K>, View, Int) -> Unit)) {
    var mFirstClickTime = 0L
    this.setOnItemClickListener { adapter, view, position ->
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            click(adapter as BaseQuickAdapter<T, K>, view, position)
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}

/**
 * 防重复点击的条目子控件点击
 */
@Suppress("UNCHECKED_CAST")
inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setDelayOnItemChildClickListener(delayClickMillisecond: Long = 700, crossinline click: ((BaseQuickAdapter<T, K>, View, Int) -> Unit)) {
    var mFirstClickTime = 0L
    this.setOnItemChildClickListener { adapter, view, position ->
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            click(adapter as BaseQuickAdapter<T, K>, view, position)
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}
