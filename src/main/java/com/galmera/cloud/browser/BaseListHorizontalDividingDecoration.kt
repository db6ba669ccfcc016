/*
 * Draws a horizontal divider line above each visible RecyclerView row except the first attached
 * child, and reserves matching space above every item except adapter position 0. The public onDraw
 * computes the horizontal bounds once from the paddings, then hands each child index to the
 * protected onDraw. Subclasses can override that protected method to change how each row is drawn.
 */
package com.galmera.cloud.browser

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseListHorizontalDividingDecoration(color: Int = Color.parseColor("#D5D8E0"),
                                                protected val mDecorationPx: Float = 1f,
                                                protected val paddingStart: Int = 0,
                                                protected val paddingEnd: Int = 0) : RecyclerView.ItemDecoration() {
    protected val mDividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mDividerPaint.color = color
        mDividerPaint.strokeWidth = mDecorationPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = paddingStart
        val right = parent.width - paddingEnd
        for (i in 0 until parent.childCount) {
            onDraw(c, parent, left, right, i)
        }
    }

    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, index: Int) {
        // Index counts the currently attached children, not adapter positions, so the topmost
        // laid-out row is skipped whichever item it shows.
        if (index == 0) {
            return
        }

        val view = parent.getChildAt(index)
        c.drawLine(left.toFloat(), view.top.toFloat(), right.toFloat(), view.top.toFloat(), mDividerPaint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder.adapterPosition == 0) {
            return
        }

        // The reserved gap is the stroke width truncated to an integer; for example, 1.5f reserves
        // 1 px, while the default 1f reserves 1 px.
        outRect.top = outRect.top + mDecorationPx.toInt()
    }


}
