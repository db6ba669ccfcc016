package com.galmera.cloud.ui.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] px above every item except the one at [exceptPosition]
 * (the first item by default; -1 gives every item the space).
 */
class TopDecoration(
	private val space: Int,
	private val exceptPosition: Int = 0
) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		if (parent.getChildAdapterPosition(view) != exceptPosition) {
			outRect.top = space
		}
	}
}
