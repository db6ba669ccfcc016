/*
 * A MotionLayout that, when placed directly inside an AppBarLayout, maps the bar's collapse offset
 * onto its own animation progress.
 */
package com.galmera.cloud.power.module.business.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MotionLayout(context, attrs, defStyle), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // 调整 MotionLayout 的进度
        val count = appBarLayout?.totalScrollRange?.toFloat()
        // verticalOffset runs from 0 down to minus the total scroll range, so progress goes from 0
        // to 1; an offset of -150 with a range of 300 gives 0.5.
        progress = (-verticalOffset).toFloat() / count!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 父控件为 AppBarLayout 时，监听其偏移变化
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }
}
