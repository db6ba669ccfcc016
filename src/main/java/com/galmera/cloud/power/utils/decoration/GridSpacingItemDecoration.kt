/*
 * Sets the offsets of each item in a grid of spanCount columns so that all cells lose the same
 * width and neighbours are separated by spacing. With includeEdge the outer edges also get
 * spacing; otherwise only the gaps between items do.
 */
package com.galmera.cloud.power.utils.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration() : RecyclerView.ItemDecoration() {
    var spanCount = 0

    var spacing = 0

    var includeEdge = false

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this() {
        this.spanCount = spanCount
        this.spacing = spacing
        this.includeEdge = includeEdge
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30, so each cell loses 40 and adjacent insets add up to 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // The same numbers give 0/20, 10/10 and 20/0 here, so each cell loses 20, neighbours
            // are still 30 apart, and the outer edges get nothing; integer division can shift
            // these by a pixel.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
