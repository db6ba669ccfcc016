/*
 * Binds the name of each hot-search entry to the tag text and registers the tag as a child click
 * target.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.module.selection.entity.bean.Hot
import com.galmera.cloud.power.selection.R

/**
 * 流式布局标签简化适配器
 */
class FlexBoxTagSimpleAdapter(
    list: List<Hot>

) : BaseQuickAdapter<Hot, BaseViewHolder>(R.layout.selection_item_simple_tag, list) {

    override fun convert(helper: BaseViewHolder?, item: Hot?) {
        helper?.apply {
            // A null item or name sets null text, which a TextView shows as empty.
            getView<TextView>(R.id.mTextTag)?.text = item?.name

            addOnClickListener(R.id.mTextTag)
        }
    }
}
