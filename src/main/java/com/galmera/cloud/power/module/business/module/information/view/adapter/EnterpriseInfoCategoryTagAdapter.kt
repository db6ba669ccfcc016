/*
 * Binds each industry child item to a tag TextView that shows its name and mirrors its selected
 * flag, and reports taps to one listener. The adapter never changes the flag itself; the owner
 * updates the flags and the list is rebound.
 */
package com.galmera.cloud.power.module.business.module.information.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem

/**
 * <code>EnterpriseInfoCategoryTagAdapter</code> 企业信息-->所属行业-标签选择adapter
 *
 */
class EnterpriseInfoCategoryTagAdapter(list: List<IndustryCategoryAppVOSItem>) :
    BaseQuickAdapter<IndustryCategoryAppVOSItem, BaseViewHolder>(
        R.layout.business_item_enterprise_info_tag,
        list
    ) {

    interface OnSelectListener {
        fun callback(item: IndustryCategoryAppVOSItem)
    }

    private var listener: OnSelectListener? = null

    override fun convert(helper: BaseViewHolder?, item: IndustryCategoryAppVOSItem) {
        helper?.run {
            getView<TextView>(R.id.mTextTag).apply {
                text = item.name
                // The view's state follows the flag only when rebound, for example after
                // EnterpriseInfoCategoryAdapter.refreshData.
                isSelected = item.selected
                // The listener is set again on every bind, so a recycled view reports the item it
                // currently shows.
                setDelayOnClickListener {
                    listener?.callback(item)
                }
            }
        }
    }


    /**
     * Returns this so it can be chained right after construction.
     */
    fun setOnSelectListener(listener: OnSelectListener): EnterpriseInfoCategoryTagAdapter {
        this.listener = listener
        return this
    }

}
