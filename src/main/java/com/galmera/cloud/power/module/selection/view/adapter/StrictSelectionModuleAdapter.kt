/*
 * Binds each ServiceItemBean to a module grid cell showing its categoryName and categoryImg.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.selection.entity.bean.ServiceItemBean
import com.galmera.cloud.power.selection.R

class StrictSelectionModuleAdapter (list: List<ServiceItemBean>): BaseQuickAdapter<ServiceItemBean, BaseViewHolder>(R.layout.selection_item_strict_selection_module,list) {
    /**
     * Unlike the other adapters, these parameters are non-null, so binding runs without a null
     * guard.
     */
    override fun convert(helper: BaseViewHolder, item: ServiceItemBean) {
        helper.setText(R.id.mTextName,item.categoryName)
        loadImage(helper.getView(R.id.mImageIcon),item.categoryImg)
    }
}
