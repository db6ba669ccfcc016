/*
 * Lets the user reorder RecyclerView items by long-press dragging, with no swiping.
 * getMovementFlags picks the allowed directions from the layout manager, and onMove reorders list
 * in place and notifies the adapter. onSelectedChanged enlarges the dragged view, and clearView
 * undoes the enlargement, calls mDragFinish and rebinds all items. Because list is swapped
 * directly, it must be mutable or Collections.swap throws.
 */
package com.galmera.cloud.ui.recyclerview

import android.content.Context
import android.view.animation.ScaleAnimation

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import java.util.Collections

/**
 * 拖拽帮助
 *
 * <p>
 * 拖拽排序 {@link #onMove(RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder)}
 * </p>
 *
 */
class LongClickScaleItemDragCallback(
	var list: List<Any>,
	var mDragFinish:(() -> Unit)? = null
) : ItemTouchHelper.Callback() {

	var mContext: Context? = null

	var isEnable = true

	/**
	 * @param recyclerView 当前的RecyclerView
	 * @param viewHolder   拖动的item所对应的ViewHolder
	 * @return
	 */
	override fun getMovementFlags(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder
	): Int {
		// While disabled, returning 0 blocks every drag direction.
		if (!isEnable){
			return 0
		}
		//拖拽的样式
		val dragFlags: Int
		val layoutManager = recyclerView.layoutManager

		// Grid is tested before LinearLayoutManager because GridLayoutManager subclasses it and
		// would otherwise get only vertical drag.
		if (layoutManager is GridLayoutManager
			|| layoutManager is FlexboxLayoutManager
		) {
			//grid的上下左右都可以拖动
			dragFlags =
				ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
		} else if (layoutManager is LinearLayoutManager) {
			//线性布局只能上下拖动
			dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
		} else {
			//其他的不执行拖拽
			dragFlags = 0
		}
		//只处理拖拽不处理删除
		//(int dragFlags, int swipeFlags)
		return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
	}

	/**
	 * 当拖动不停切换item时执行
	 *
	 * @param recyclerView
	 * @param viewHolder
	 * @param target
	 * @return
	 */
	override fun onMove(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		target: RecyclerView.ViewHolder
	): Boolean {
		//当前ViewHolder的position
		val fromPosition = viewHolder.adapterPosition
		//目标ViewHolder的position
		val toPosition = target.adapterPosition

		if (fromPosition != toPosition) {
			//交换数据
			if (fromPosition < toPosition) {
				// Adjacent swaps shift the item one slot at a time. A move from 1 to 3 swaps (1,2)
				// then (2,3), which leaves the item at 3 and moves items 2 and 3 up by one.
				for (i in fromPosition until toPosition) {
					Collections.swap(this.list, i, i + 1)
				}
			} else {
				for (i in fromPosition downTo toPosition + 1) {
					Collections.swap(this.list, i, i - 1)
				}
			}

			recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
			return true
		}

		return false
	}

	/**
	 * 当手指按住某个item进行拖拽操作的时候回调
	 *
	 * @param holder
	 * @param actionState
	 */
	override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
		// Scales from 1.0 to 1.3 around the view's top-left corner, and fillAfter keeps it
		// enlarged until clearView clears the animation. This is called again with a null holder
		// when the drag ends, and the safe call skips it.
		val animation = ScaleAnimation(
			1.0f,
			1.3f,
			1.0f,
			1.3f
		)
		animation.duration = 200
		animation.fillAfter = true

		holder?.itemView?.startAnimation(animation)

		super.onSelectedChanged(holder, actionState)
	}

	/**
	 * 当某个item被拖拽完成或者取消的时候回调
	 *
	 * @param recyclerView
	 * @param viewHolder
	 */
	override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
		super.clearView(recyclerView, viewHolder)

		viewHolder.itemView.clearAnimation()

		mDragFinish?.invoke()

		// Rebinds every item after the drop so that bound positions match the reordered list.
		recyclerView.adapter?.notifyDataSetChanged()
	}

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

	override fun isLongPressDragEnabled(): Boolean {
		//长按的时候被拖拽
		return true
	}
}
