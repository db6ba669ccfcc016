/*
 * Shows the tag text of each ITag in the list in a simple tag item layout.
 */
package com.galmera.cloud.power.module.service.module.search.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ITag
import com.galmera.cloud.power.service.R

class FlexBoxTagSimpleAdapter(list: List<ITag>) :
    BaseQuickAdapter<ITag, BaseViewHolder>(R.layout.service_item_simple_tag, list) {

    /**
     * A null holder skips binding, and a null item sets the text to null, which leaves the view
     * empty.
     */
    override fun convert(helper: BaseViewHolder?, item: ITag?) {
        helper?.getView<TextView>(R.id.mTextTag)?.text = item?.tag
    }
}
