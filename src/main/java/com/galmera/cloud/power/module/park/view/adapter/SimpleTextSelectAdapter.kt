/*
 * Shows a list of strings as plain text rows. The last row gets a white background, and every
 * other row gets back the background its view had when it was first bound.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import java.util.WeakHashMap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.park.R

class SimpleTextSelectAdapter(datas: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.
        park_item_popup_window_simple_text_select, datas) {

    /**
     * Maps each row view to its first-seen background; the weak keys let discarded views be
     * garbage collected.
     */
    private val defaultBackgrounds = WeakHashMap<View, Drawable?>()


    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.apply {
            (itemView as TextView).text = item ?: ""
            // Stored only once per view and before any change. This keeps the white set on the
            // last row from being saved as the default when that view is later recycled to another
            // position.
            if (!defaultBackgrounds.containsKey(itemView)) {
                defaultBackgrounds[itemView] = itemView.background
            }
            if (adapterPosition == mData.size - 1) {
                itemView.setBackgroundResource(R.color.white)
            } else {
                itemView.background = defaultBackgrounds[itemView]
            }
        }
    }
}
