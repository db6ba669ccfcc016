/*
 * Shows industry categories as rows, each with a name and a nested wrapping grid of child tags.
 * convert builds a fresh flex layout manager and tag adapter for every bound row. It forwards a
 * tag tap to the outer listener together with the parent category, so the handler learns both
 * levels. refreshData marks only the child whose parent and own name match the chosen
 * classification, then redraws the whole list.
 */
package com.galmera.cloud.power.module.business.module.information.view.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOS
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem
import com.galmera.cloud.power.entity.bean.IndustryClassificationVO

/**
 * <code>EnterpriseInfoCategoryAdapter</code> 企业信息--所属行业分类-adapter
 *
 */
class EnterpriseInfoCategoryAdapter(list: List<IndustryCategoryAppVOS>) :
    BaseQuickAdapter<IndustryCategoryAppVOS, BaseViewHolder>(
        R.layout.business_item_enterprise_category_label,
        list
    ) {
    /**
     * Gets this adapter, the parent category and the tapped child, so the handler can pass the
     * choice to refreshData.
     */
    interface OnSelectListener {
        fun callback(
            adapter: EnterpriseInfoCategoryAdapter,
            item: IndustryCategoryAppVOS,
            itemModel: IndustryCategoryAppVOSItem
        )
    }

    private var listener: OnSelectListener? = null

    override fun convert(helper: BaseViewHolder?, item: IndustryCategoryAppVOS) {
        // A new manager is made per bind because one layout manager can be attached to only one
        // RecyclerView; wrapping rows let tags flow onto new lines.
        val flexboxLayoutManager = FlexboxLayoutManager(mContext).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
        }
        helper?.setText(R.id.mTextCategoryName, item.name)
        EnterpriseInfoCategoryTagAdapter(item.children).setOnSelectListener(object :
            EnterpriseInfoCategoryTagAdapter.OnSelectListener {
            override fun callback(model: IndustryCategoryAppVOSItem) {
                // The listener is read at tap time, so one set after binding still receives taps.
                listener?.callback(this@EnterpriseInfoCategoryAdapter, item, model)
            }
        }).let { tagAdapter ->
            helper?.getView<RecyclerView>(R.id.mRecyclerView)?.run {
                layoutManager = flexboxLayoutManager
                adapter = tagAdapter
            }
        }
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    fun setOnSelectListener(listener: OnSelectListener): EnterpriseInfoCategoryAdapter {
        this.listener = listener
        return this
    }

    open fun refreshData(selectModel: IndustryClassificationVO) {
        data.forEach { line ->
            line.children.forEach {
                // Both names must match. With name "A" and priName "x", child "x" under "A" is
                // selected, while child "x" under "B" is cleared.
                it.selected =
                    line.name == selectModel.name && it.name == selectModel.priName
            }
        }
        // A full refresh is needed because any row's children may have changed.
        this.notifyDataSetChanged()

    }

}
