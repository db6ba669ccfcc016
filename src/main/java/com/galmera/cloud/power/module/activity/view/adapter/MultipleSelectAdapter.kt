/*
 * Shows each string as a removable row: the item text plus a close button whose click the host
 * handles.
 */
package com.galmera.cloud.power.module.activity.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.information.R

class MultipleSelectAdapter(data: ArrayList<String>?):BaseQuickAdapter<String,BaseViewHolder>(R.layout.information_multiple_adapter_item_layout,data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.apply {
            setText(R.id.mItemName,item)
            // Taps on the close button go to the adapter's child-click listener.
            addOnClickListener(R.id.mCloseIv)
        }
    }
}
