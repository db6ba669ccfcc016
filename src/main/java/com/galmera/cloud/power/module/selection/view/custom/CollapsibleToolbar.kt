package com.galmera.cloud.power.module.selection.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0) : MotionLayout(context, attrs, defStyleAttr),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Notifies that {@code AppBarLayout} has resized. This can be as a result of the size of the
     * layout changing, or the size of any of the children changing. You should apply any relevant
     * scrolling to the passed view.
     *
     * @param appBarLayout the AppBarLayout which has been resized
     * @param verticalOffset the vertical offset for the parent {@code AppBarLayout}, in px
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, giving
        // progress 0 to 1. For example, offset -150 with range 300 gives 0.5.
        val seekPosition = -verticalOffset / appBarLayout!!.totalScrollRange.toFloat()
        progress = seekPosition
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = parent
        // The listener is added only when the direct parent is an AppBarLayout.
        if (parent is AppBarLayout) {
            parent.addOnOffsetChangedListener(this)
        }
    }
}
