/*
 * Shows a list of strings in a popup and reports which one is tapped. The adapter's click handler
 * keeps the last tapped row's view and position so it can restore that row's background when
 * another row is tapped and then highlight the new one. Assign mOnItemClickListener before the
 * user taps a row, or that tap only moves the highlight.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.power.module.park.view.adapter.SimpleTextSelectAdapter
import com.galmera.cloud.power.park.R

class SimpleTextListSelectPopupWindow(mContext: Context, mTagList: List<String>) :
    PopupWindow(mContext) {

    // 上一次view
    private var preView: View? = null

    // 上一次点击位置
    private var prePosition: Int = -1

    /**
     * Gets the tapped string after the highlight moves; it is not called when the current row is
     * tapped again.
     */
    var mOnItemClickListener: ((tag: String) -> Unit)? = null

    init {
        // The layout's root must be a RecyclerView, because the adapter is attached by casting
        // contentView.
        contentView =
            View.inflate(mContext, R.layout.park_popup_window_list_select, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Together with isOutsideTouchable, this lets a tap outside the popup close it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext, R.color.white)))

        SimpleTextSelectAdapter(mTagList).run {
            setDelayOnItemClickListener { _, view, position ->
                if (prePosition == position) {
                    return@setDelayOnItemClickListener
                }
                // The last item has no divider line, so it is reset to plain white
                if (prePosition == mTagList.size - 1) {
                    preView?.setBackgroundResource(R.color.white)
                } else {
                    preView?.setBackgroundResource(R.drawable.layer_gray_line)
                }
                view.setBackgroundColor(Color.parseColor("#f7f8ff"))
                // Keeps this row's view so the next tap can restore its background.
                preView = view
                prePosition = position
                mOnItemClickListener?.invoke(mTagList[position])
            }
            (contentView as RecyclerView).adapter = this
        }
    }
}
