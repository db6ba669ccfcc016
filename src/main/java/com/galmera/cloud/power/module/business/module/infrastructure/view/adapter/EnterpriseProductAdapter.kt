/*
 * Binds each product's name and comment into a row and registers the row container mItemCL as a
 * child click target, so the host's child-click listener receives row taps.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean

/**
 * 企业产品信息
 */
class EnterpriseProductAdapter(list: ArrayList<EnterpriseProductBean>) :
    BaseQuickAdapter<EnterpriseProductBean, BaseViewHolder>(
        R.layout.business_item_enterprise_product,
        list
    ) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseProductBean?) {
        helper?.let {
            // A null item leaves the row untouched, so a recycled holder keeps its previous text.
            if (item != null) {
                it.setText(R.id.mTextProductName, item.enterpriseProductName)
                it.setText(R.id.mTextProductComment, item.enterpriseProductComment)
                it.addOnClickListener(R.id.mItemCL)
            }
        }
    }
}
