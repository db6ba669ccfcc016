/*
 * Sets the top margin of one child view inside a list row held by a BaseViewHolder.
 */
@file:JvmName("AdapterExpand")

package com.td.framework.expand

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description ：列表项扩展
 */

/**
 * 设置列表项中某个 View 的上边距
 *
 * @param topMargin 上边距，单位 px
 */
fun changeItemTopMargin(holder: BaseViewHolder, context: Context, viewId: Int, topMargin: Int) {
    val view = holder.getView<View>(viewId)
    // The cast throws ClassCastException when the view's layout params are not MarginLayoutParams,
    // which depends on the parent layout type.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = topMargin
    // Reassigning the params makes the view request a new layout; changing only the field would
    // not trigger one.
    view.layoutParams = params
}
