/*
 * Binds each history string to the tag text and registers that tag as a child click target, so
 * taps arrive through the adapter's item-child-click listener with the tag's id.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.selection.R

/**
 * 流式布局标签历史适配器
 */
class FlexBoxTagHistoryAdapter(
    list: MutableList<String>
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.selection_item_simple_tag, list) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.apply {
            getView<TextView>(R.id.mTextTag)?.text = item

            addOnClickListener(R.id.mTextTag)
        }
    }
}
