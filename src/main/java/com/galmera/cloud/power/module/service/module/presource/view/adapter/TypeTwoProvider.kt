/*
 * Supplies the footer layout for beans of type "2". convert is empty because nothing in the layout
 * depends on the bean, and no taps are reported.
 */
package com.galmera.cloud.power.module.service.module.presource.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.service.R

class TypeTwoProvider : BaseItemProvider<PublicResourceBean, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.service_list_lease_footer
    }

    override fun viewType(): Int {
        return ResourceAdapter.TYPE_TWO
    }

    override fun convert(helper: BaseViewHolder?, data: PublicResourceBean?, position: Int) {
    }
}
