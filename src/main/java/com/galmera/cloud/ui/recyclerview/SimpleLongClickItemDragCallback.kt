/*
 * Long-press drag reordering for a RecyclerView, with no swiping and no visual effect on the
 * dragged item. getMovementFlags allows directions by layout manager type unless setEnable(false)
 * was called. onMove reorders list in place and notifies the adapter at each step, and clearView
 * runs mDragFinish and then rebinds all items once the drag ends or is cancelled.
 */
package com.galmera.cloud.ui.recyclerview

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback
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
class SimpleLongClickItemDragCallback : Callback {

	var mContext: Context? = null
	var mDragFinish: (() -> Unit)? = null
	//便于操作数据，保留传递过来的list
	var list: List<Any>

	/**
	 * Toggled with setEnable. While it is false, getMovementFlags returns 0, so no drag starts.
	 */
	private var isEnable = true

	fun isEnable(): Boolean = isEnable

	fun setEnable(enable: Boolean) {
		isEnable = enable
	}

	constructor(list: List<Any>, mDragFinish:(() -> Unit)? = null) : super() {
		this.list = list
		this.mDragFinish = mDragFinish
	}

	/**
	 * 重写isLongPressDragEnabled(),设置长按触发拖拽事件
	 *
	 * @return boolean
	 */
	override fun isLongPressDragEnabled(): Boolean {
		//长按的时候被拖拽
		return true
	}

	/**
	 * 开始重写两个核心的方法onMove()和onSwiped()
	 * onMove表示在拖动的时候回调
	 * onSwiped表示在向左或者向右切换操作的时候回调
	 * 想看具体怎么重写，可以查api
	 *
	 * @param recyclerView 当前的RecyclerView
	 * @param viewHolder   拖动的item所对应的ViewHolder
	 * @return int
	 */
	override fun getMovementFlags(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder
	): Int {
		if (!isEnable){
			return 0
		}
		//拖拽的样式
		val dragFlags: Int
		val layoutManager = recyclerView.layoutManager

		// GridLayoutManager extends LinearLayoutManager, so this branch must come first for grids
		// to get all four directions. FlexboxLayoutManager is grouped with it.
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
		return Callback.makeMovementFlags(dragFlags, 0)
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

		// Equal positions mean no move, so false is returned and the adapter is not notified.
		if (fromPosition != toPosition) {
			//交换数据
			if (fromPosition < toPosition) {
				for (i in fromPosition until toPosition) {
					Collections.swap(list, i, i + 1)
				}
			} else {
				// Dragging upward, for example from 4 to 2, swaps (4,3) then (3,2). This carries
				// the item to 2 and pushes the old items 2 and 3 down one slot. The list must be
				// mutable for Collections.swap.
				for (i in fromPosition downTo toPosition + 1) {
					Collections.swap(list, i, i - 1)
				}
			}

			recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
			return true
		}

		return false
	}

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

	/**
	 * 当手指按住某个item进行拖拽操作的时候回调
	 *
	 * @param holder
	 * @param actionState
	 */
	override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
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
		// mDragFinish sees the list in its final order, because onMove has already applied every
		// swap. notifyDataSetChanged then rebinds all items.
		mDragFinish?.invoke()
		recyclerView.adapter?.notifyDataSetChanged()
	}

}
