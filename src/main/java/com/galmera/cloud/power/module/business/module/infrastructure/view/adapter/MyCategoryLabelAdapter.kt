/*
 * Binds the user's category labels, each with a delete icon whose visibility follows the adapter's
 * edit flag.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean

class MyCategoryLabelAdapter(list: MutableList<EnterpriseCategorySortBean>) :
    BaseQuickAdapter<EnterpriseCategorySortBean, BaseViewHolder>(
        R.layout.business_item_can_delete_label,
        list
    ) {

    private var canEdit: Boolean  = false

    /**
     * Only the flag is changed here. Already bound rows keep their old icon state until they are
     * rebound, for example after a notify call.
     */
    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    override fun convert(helper: BaseViewHolder?, item: EnterpriseCategorySortBean?) {
        // setGone with true shows the delete icon and with false sets it to GONE, so the icon
        // appears only in edit mode. Its taps go to the child-click listener.
        helper?.setText(R.id.mTextTag, item?.tag)?.setGone(R.id.mImageDelete, canEdit)?.addOnClickListener(R.id.mImageDelete)
    }
}
