/*
 * Inflates the brief-introduction item layout for each element of an untyped list, and convert
 * sets nothing on the row.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R

class BriefIntroductionAdapter(list: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.business_item_brief_introduction,
        list
    ) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {

    }
}
