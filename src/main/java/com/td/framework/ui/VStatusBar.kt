/*
 * A placeholder View that takes the width it is offered and, whatever the height spec says, a
 * height equal to the status bar height from StatusBarUtil.
 */
package com.td.framework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.td.framework.utils.statusbar.StatusBarUtil

/**
 * description ：与状态栏等高的占位 View
 */
class VStatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtil.getStatusBarHeight(context))
    }
}
