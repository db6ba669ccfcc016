/*
 * Measures each non-gone child with the given width and an unbounded height, keeps the largest
 * measured height, and hands that to LinearLayout as an exact height spec, ignoring the height
 * spec it was given.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Takes the height of its tallest visible child.
 */
class CustomHeightLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val childHeight = child.measuredHeight
                if (childHeight > maxHeight) {
                    maxHeight = childHeight
                }
            }
        }

        // Children of 40 and 60 px give an exact 60; with no visible children the height is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }
}
