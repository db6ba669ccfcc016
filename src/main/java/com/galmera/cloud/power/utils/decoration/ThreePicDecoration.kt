/*
 * Spaces a three-column grid evenly by splitting each column gap between neighbours.
 */
package com.galmera.cloud.power.utils.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 三列图片列表的间距：列间与行间均为 space
 */
class ThreePicDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 3
        // With space 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0, so every gap sums
        // to 30 and items keep equal width; rows after the first get space above.
        outRect.left = column * space / 3
        outRect.right = space - (column + 1) * space / 3
        if (position >= 3) outRect.top = space
    }
}
