/*
 * Pads grid cells so the outer columns get the full space at the edge and half of it toward their
 * neighbour. Every cell gets a top divider, and only the last row gets a bottom divider. All sizes
 * are given in dp and converted to px on each call.
 */
package com.galmera.cloud.power.module.selection.view.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.utils.DensityUtils

class GridDividerDecoration(
    var space: Int = 0,
    private var topDivider: Int = 0,
    var bottomDivider: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Needs a GridLayoutManager and an attached adapter, or the cast or the !! below fails.
        val manager = parent.layoutManager as GridLayoutManager
        val spanCount = manager.spanCount
        val childRowCount = manager.getRowCountForAccessibility(parent.Recycler(), state)
        val space = DensityUtils.dp2px(parent.context, space)
        // For example, space 10dp at density 2 gives 20px at the edge and 10px between columns.
        val leftRightSpace = DensityUtils.dp2px(parent.context, this.space) / 2
        val topDivider = DensityUtils.dp2px(parent.context, topDivider)
        val bottomDivider = DensityUtils.dp2px(parent.context, bottomDivider)
        val itemCount = parent.adapter!!.itemCount

        val position = parent.getChildAdapterPosition(view)
        // Ceiling division: 7 items in 2 columns give 4 rows.
        val rowTotal = if (itemCount % spanCount == 0) itemCount / spanCount else itemCount / spanCount + 1
        when {
            // A first-row cell gets a bottom divider only when the layout reports a single row.
            position < spanCount -> {
                if (childRowCount == 1) {
                    if (position % spanCount == 0) {
                        outRect.set(space, topDivider, leftRightSpace, bottomDivider)
                    } else {
                        outRect.set(leftRightSpace, topDivider, space, bottomDivider)
                    }
                } else {
                    if (position % spanCount == 0) {
                        outRect.set(space, topDivider, leftRightSpace, 0)
                    } else {
                        outRect.set(leftRightSpace, topDivider, space, 0)
                    }
                }
            }
            // Matches the last row, for example position 6 with 2 columns: 6/2+1 = 4 = rowTotal.
            rowTotal == position / spanCount + 1 -> {
                // Only column 0 counts as the left column. Every other column, middle ones
                // included, gets the full space on its right.
                if (position % spanCount == 0) {
                    outRect.set(space, topDivider, leftRightSpace, bottomDivider)
                } else {
                    outRect.set(leftRightSpace, topDivider, space, bottomDivider)
                }
            }
            else -> {
                if (position % spanCount == 0) {
                    outRect.set(space, topDivider, leftRightSpace, 0)
                } else {
                    outRect.set(leftRightSpace, topDivider, space, 0)
                }
            }
        }

    }
}
