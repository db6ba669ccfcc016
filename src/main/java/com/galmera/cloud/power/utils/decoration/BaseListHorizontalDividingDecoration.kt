/*
 * Draws a horizontal line at the top edge of each visible child except the first, running from
 * paddingStart to the list width minus paddingEnd. getItemOffsets reserves mDecorationPx pixels
 * above every item whose adapter position is not 0, so the line sits in that gap. Subclasses
 * change how each row is drawn by overriding the five-argument onDraw.
 */
package com.galmera.cloud.power.utils.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseListHorizontalDividingDecoration(
    color: Int = Color.parseColor("#D5D8E0"),
    //间隔大小
    protected val mDecorationPx: Float = 1f,
    //开始位置内边距
    protected val paddingStart: Int = 0,
    //结束位置内边距
    protected val paddingEnd: Int = 0
) : RecyclerView.ItemDecoration() {
    protected val mDividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mDividerPaint.color = color
        // One value sets both the line thickness here and the gap reserved in getItemOffsets, so
        // the two stay matched.
        mDividerPaint.strokeWidth = mDecorationPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = paddingStart
        val right = parent.width - paddingEnd
        for (i in 0 until parent.childCount) {//画线
            onDraw(c, parent, left, right, i)
        }
    }

    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        if (i == 0) return
        val child = parent.getChildAt(i)
        c.drawLine(
            left.toFloat(),
            child.top.toFloat(),
            right.toFloat(),
            child.top.toFloat(),
            mDividerPaint
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val holder = parent.getChildViewHolder(view)
        if (holder.adapterPosition != 0)
            // The float is truncated, so 1.5f reserves only 1 pixel while the line is drawn 1.5
            // pixels thick.
            outRect.top += mDecorationPx.toInt()
    }
}
