package com.galmera.cloud.basedecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * @category   List Offsets Decorator
 */
abstract class BaseItemOffsetsDecoration
/**
 * Creates item offsets decorator, applying the offsets as item padding without drawing anything.
 *
 * @param out Use of Rect, left is start.
 * @param ignore Adapter positions that get no offsets, null by default.
 */ @JvmOverloads constructor(out: Rect, ignore: Collection<Int>? = null) : RecyclerView.ItemDecoration() {

    var mIgnore: Collection<Int>? = null

    /**
     * Creates item offsets decorator
     *
     * @param top top offset; start, bottom and end work alike, all 0 by default.
     * @param ignore Adapter positions that get no offsets, null by default.
     */
    @JvmOverloads
    constructor(top: Int = 0, start: Int = 0, bottom: Int = 0, end: Int = 0, ignore: Collection<Int>? = null) : this(
        Rect(start, top, end, bottom), ignore
    )

    var mTop: Int

    var mLeft: Int

    var mRight: Int

    var mBottom: Int

    // Copies the Rect values, so changing the passed Rect later does not affect this decorator.
    init {
        mIgnore = ignore
        mTop = out.top
        mLeft = out.left
        mBottom = out.bottom
        mRight = out.right
    }

    // Runs on every layout pass, so changes to the m* fields or mIgnore apply on the next layout.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val ignore = mIgnore
        // Matches adapter positions, not views, so inserting or removing items shifts which rows
        // are skipped.
        if (ignore != null && ignore.contains(parent.getChildAdapterPosition(view))) return
        // Adds to what super left in outRect instead of overwriting it; the start value always
        // goes to left and end to right.
        outRect.left += mLeft
        outRect.top += mTop
        outRect.right += mRight
        outRect.bottom += mBottom
    }

}
