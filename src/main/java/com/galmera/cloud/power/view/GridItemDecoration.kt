/*
 * Leaves a gap to the right of each grid item and below it, then paints those gaps in one colour
 * in onDraw. Column and row come from the adapter position and the GridLayoutManager span count,
 * taking each item as one span; the last column gets no right gap, and the last row a bottom gap
 * only when showLastDivider is set. A Builder gathers colour and sizes before build.
 */
package com.galmera.cloud.power.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格分割线：列之间留 horSize，行之间留 verSize，用指定颜色填充；
 * showLastDivider 为 true 时最后一行下方也留分割线
 */
class GridItemDecoration private constructor(builder: Builder) : RecyclerView.ItemDecoration() {

    private val mPaint = Paint().apply { color = builder.mColor }
    private val mHorSize = builder.mHorSize
    private val mVerSize = builder.mVerSize
    private val mShowLastDivider = builder.mShowLastDivider

    /**
     * Layout managers other than GridLayoutManager count as one column.
     */
    private fun spanCount(parent: RecyclerView): Int =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    private fun isLastColumn(position: Int, spanCount: Int) = (position + 1) % spanCount == 0

    private fun isLastRow(position: Int, spanCount: Int, itemCount: Int): Boolean {
        // Rounds up: 7 items in 3 columns give 3 rows, and position 6 alone forms the last row.
        val rows = (itemCount + spanCount - 1) / spanCount
        return position / spanCount == rows - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position, e.g. one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = spanCount(parent)
        val itemCount = parent.adapter?.itemCount ?: 0
        val right = if (isLastColumn(position, spanCount)) 0 else mHorSize
        val bottom = if (isLastRow(position, spanCount, itemCount) && !mShowLastDivider) 0 else mVerSize
        outRect.set(0, 0, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = spanCount(parent)
        val itemCount = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (!isLastColumn(position, spanCount)) {
                c.drawRect(child.right.toFloat(), child.top.toFloat(),
                        (child.right + mHorSize).toFloat(), child.bottom.toFloat(), mPaint)
            }
            // Same bottom-gap rule as getItemOffsets; the strip reaches mHorSize past the item's
            // right edge to fill the corner where the two gaps cross.
            if (!isLastRow(position, spanCount, itemCount) || mShowLastDivider) {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(),
                        (child.right + mHorSize).toFloat(), (child.bottom + mVerSize).toFloat(), mPaint)
            }
        }
    }

    class Builder(private val context: Context) {
        /**
         * Without color the paint keeps colour 0, fully transparent.
         */
        internal var mColor = 0
        internal var mHorSize = 0
        internal var mVerSize = 0
        internal var mShowLastDivider = false

        /**
         * Takes a colour resource id and resolves it at once through the builder's context.
         */
        fun color(@ColorRes colorRes: Int) = apply { mColor = ContextCompat.getColor(context, colorRes) }

        fun horSize(size: Int) = apply { mHorSize = size }

        fun verSize(size: Int) = apply { mVerSize = size }

        fun showLastDivider(show: Boolean) = apply { mShowLastDivider = show }

        fun build() = GridItemDecoration(this)
    }
}
