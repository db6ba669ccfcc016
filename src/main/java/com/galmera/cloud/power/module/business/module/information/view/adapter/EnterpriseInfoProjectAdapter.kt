/*
 * Binds enterprise product entries to rows showing name and description. It registers the name and
 * delete views as child click targets, so the owner's item-child-click listener can tell the two
 * apart by view id.
 */
package com.galmera.cloud.power.module.business.module.information.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean

class EnterpriseInfoProjectAdapter(list: MutableList<EnterpriseProductBean>) :
    BaseQuickAdapter<EnterpriseProductBean, BaseViewHolder>(
        R.layout.business_item_enterprise_info_project, list
    ) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseProductBean?) {
        // Null helper or item leaves the row unbound.
        if (helper == null || item == null) return
        helper.apply {
            setText(R.id.mProjectNameTv, item.enterpriseProductName)
            setText(R.id.mProjectDescTv, item.enterpriseProductComment)
            addOnClickListener(R.id.mProjectNameTv)
            addOnClickListener(R.id.mDeleteTV)
        }
    }
}
