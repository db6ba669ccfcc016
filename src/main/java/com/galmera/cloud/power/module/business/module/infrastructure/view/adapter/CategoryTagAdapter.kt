/*
 * Renders each enterprise category as a titled row holding a nested wrapping grid of its child
 * tags. The grid uses FlexBoxTagSimpleAdapter in event mode, so taps on child tags are posted over
 * EventBus rather than handled by this adapter.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategoryBean

class CategoryTagAdapter(list: MutableList<EnterpriseCategoryBean>) :
    BaseQuickAdapter<EnterpriseCategoryBean,
            BaseViewHolder>(
        R.layout.business_item_category_label,
        list
    ) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseCategoryBean) {
        // Each bind builds a fresh layout manager and adapter for the inner RecyclerView,
        // replacing whatever a recycled row held. Rows wrap onto new lines and stretch items.
        val flexboxLayoutManager = FlexboxLayoutManager(mContext).also {
            it.flexWrap = FlexWrap.WRAP  //设置是否换行
            it.flexDirection = FlexDirection.ROW //设置主轴排列方式
            it.alignItems = AlignItems.STRETCH //设置项目对齐方式
        }
        helper?.setText(R.id.mTextCategoryName, item.name)

        // This mutates the child beans, stamping each with its category name so that receivers of
        // the tag events can tell which category a tag came from.
        item.children.forEach { categoryBean ->
            categoryBean.parentName = item.name
        }
        val flexBoxTagAdapter = FlexBoxTagSimpleAdapter(item.children, true)
        helper?.getView<RecyclerView>(R.id.mRecyclerView)?.let {
            it.layoutManager = flexboxLayoutManager
            it.adapter = flexBoxTagAdapter
        }
    }
}
