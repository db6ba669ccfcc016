/*
 * Binds each picker string to a row whose root view is a TextView, showing a null item as empty
 * text.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.candy.ui.R

/**
 * 一级选项适配器
 */
class ListDataAdapter(values: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_show, values) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // The row layout's root must be a TextView, or this cast throws ClassCastException.
        val textView = helper.itemView as TextView
        textView.text = item
    }
}
