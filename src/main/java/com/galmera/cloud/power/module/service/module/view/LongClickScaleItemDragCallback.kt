/*
 * Lets RecyclerView items be reordered by long-press dragging, with the picked item enlarged while
 * it is held. getMovementFlags allows directions by layout manager type and blocks the trailing
 * extra item at index list.size. onMove reorders list in place by swapping neighbours, notifies
 * the adapter and records that a move happened. clearView then clears the enlargement, fires
 * mDragFinish once if the order changed, resets that record and rebinds the adapter.
 */
package com.galmera.cloud.power.module.service.module.view

import android.content.Context
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import java.util.Collections

/**
 * RecyclerView拖动回调（长按item方式）
 */
class LongClickScaleItemDragCallback(
        /**
         * 数据list
         */
        var list: List<Any>,
        /**
         * 拖动结束回调
         */
        var mDragFinish: (() -> Unit)? = null) : ItemTouchHelper.Callback() {

    var mContext: Context? = null
    /**当前界面上的item位置是否有移动*/
    private var isMove: Boolean = false
    /**当前item是否可以拖动*/
    private var isEnable: Boolean = true

    /**
     * With false, getMovementFlags returns 0 for every item, so no new drag can start.
     */
    fun setEnable(enable: Boolean) {
        isEnable = enable
    }


    /**
     * 设置滑动类型的标记                 ItemTouchHelper.LEFT：向左拖动
     * @return                          ItemTouchHelper.RIGHT:向右拖动
     *                                  ItemTouchHelper.UP|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT|ItemTouchHelper.DOWN
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView
    .ViewHolder): Int {
        // The position equal to list.size is the extra item after the data, and it never moves.
        if (!isEnable || viewHolder.layoutPosition == list.size) {
            return 0
        }

        val manager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so its branch must come before the linear
        // one, or grids would lose left and right.
        val dragFlags = when (manager) {
            is GridLayoutManager -> {
                (ItemTouchHelper.UP
                        or ItemTouchHelper.DOWN
                        or ItemTouchHelper.LEFT
                        or ItemTouchHelper.RIGHT)
            }
            is FlexboxLayoutManager -> {
                (ItemTouchHelper.UP
                        or ItemTouchHelper.DOWN
                        or ItemTouchHelper.LEFT
                        or ItemTouchHelper.RIGHT)
            }
            is LinearLayoutManager -> {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            else -> {
                0
            }
        }
        // Swipe flags are 0, so items are never swiped away.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    /**
     * 是否让长按拖动，有系统的还有自定义的
     *
     * @return
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * 手指拖动item的时候回调
     *
     * @param recyclerView vh
     * @param viewHolder   drag view holder
     * @param target       target view holder
     * @return
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder):
            Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        /**列表末尾的附加项不可作为目标*/
        if (toPosition == list.size) {
            return false
        }
        if (fromPosition != toPosition) {
            if (fromPosition < toPosition) { // 分别把中间所有的item的位置重新交换
                var i = fromPosition
                while (i < toPosition) {
                    Collections.swap(list, i, i + 1)
                    i++
                }
            } else {
                // Moving from 4 to 1 swaps (4,3), (3,2) and (2,1), then stops at i == 2, which
                // leaves the dragged element at 1. The forward loop mirrors this: moving 1 to 3
                // swaps (1,2) and (2,3).
                var i = fromPosition
                if (i >= toPosition + 1) {
                    while (true) {
                        Collections.swap(list, i, i - 1)
                        if (i == toPosition + 1) break
                        i--
                    }
                }
            }
            // The swaps change list itself, so the adapter must read this same list for the
            // notified move to match its data.
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
            // clearView reads this to fire mDragFinish once for each drag that changed the order.
            isMove = true
            return true
        } else {
            isMove = false
            return false
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    /**
     * 当选择了某个item的时候会回调
     *
     * @param viewHolder 选择的vh
     * @param actionState      when == 2 是选择状态  state = 0 是 手指离开状态
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // 选中时候的缩放
        val animation = ScaleAnimation(1F, 1.3F, 1F, 1.3F)
        animation.duration = 100
        // fillAfter keeps the 1.3 scale until clearView clears the animation.
        animation.fillAfter = true
        viewHolder?.itemView?.startAnimation(animation)
        super.onSelectedChanged(viewHolder, actionState)
    }


    /**
     * 当用户停止拖动或者交换动画执行完成操作的时候回调此方法，（此时恢复记录的初始状态）
     *
     * @param recyclerView
     * @param viewHolder
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.clearAnimation()
        if (isMove) {
            /**数据有移动，回调拖动结束*/
            mDragFinish?.invoke()
            isMove = false
        }

        // Rebinds every item after the drop, so each view is bound to its final place in list.
        recyclerView.adapter?.notifyDataSetChanged()
    }

}
