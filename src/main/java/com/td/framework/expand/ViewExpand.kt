@file:JvmName("ViewExpand")

package com.td.framework.expand

import android.view.View

/**
 * description ：true 时可见，false 时 GONE
 */
fun View.visibilityOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * description ：同上，view 作为参数传入
 */
@JvmName("visibilityOrGoneOf")
fun visibilityOrGone(view: View, visible: Boolean) = view.visibilityOrGone(visible)
