/*
 * Draws thin horizontal dividers between RecyclerView rows. getItemOffsets reserves a 2px gap
 * above each item whose layout position is not in limits, and onDraw paints a rectangle into that
 * same gap, so both methods must agree on the excluded positions and the 2px height. With the
 * default limits of [0], the first row gets no divider.
 */
package com.galmera.cloud.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.utils.DensityUtils

/**
 * Draws a 2px divider above every item whose position is not in [limits],
 * leaving [leftPadding] dp empty on the left.
 */
class LeftNoneDecoration(
	private val mContext: Context,
	private val leftPadding: Int = 0,
	private val limits: MutableList<Int> = arrayListOf(0)
) : RecyclerView.ItemDecoration() {

	/**
	 * Created once on first use and reused for every divider drawn.
	 */
	private val mPaint: Paint by lazy {
		Paint()
			.apply {
				isAntiAlias = true
				color = Color.parseColor("#ffe9e9ef")
			}
	}

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		val layoutManager = view.layoutParams as RecyclerView.LayoutParams
		val viewLayoutPosition = layoutManager.viewLayoutPosition
		if (!limits.contains(viewLayoutPosition)) {
			outRect.top = 2
		}
	}

	override fun onDraw(
		c: Canvas,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		val childCount = parent.childCount
		val paddingLeft = parent.paddingLeft
		val width = parent.width

		(0 until childCount).forEach { index ->
			val childAt = parent.getChildAt(index)
			if (!limits.contains(parent.getChildLayoutPosition(childAt))) {

				// The rectangle spans from the child's top minus 2 down to its top, which is
				// exactly the reserved gap. Its left edge is indented by leftPadding, converted
				// from dp to pixels.
				c.drawRect(
					(paddingLeft + DensityUtils.dp2px(
						mContext,
						leftPadding
					)).toFloat(),
					((childAt?.top ?: 0) - 2).toFloat(),
					width.toFloat(),
					(childAt?.top?.toFloat()) ?: 0f,
					mPaint
				)
			}
		}
	}
}
