/*
 * Binds merchant rows. The shop name, address and logo come straight from the item, while
 * businessType drives both the label's tint colour and its text. The colour is applied before the
 * label text is set, and the two lookups below map the same type codes independently.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantListBean
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.utils.tintLabelTextColor

/**
 * @ClassName:      HotServiceMerchantAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class HotServiceMerchantAdapter(
    list: MutableList<ServiceMerchantListBean>
) : BaseQuickAdapter<ServiceMerchantListBean, BaseViewHolder>(
    R.layout.selection_item_hot_service_merchant,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: ServiceMerchantListBean) {
        helper?.apply {
            getView<TextView>(R.id.mTextEnterpriseLabel).tintLabelTextColor(
                getLabelColor(item.businessType)
            )
            setText(R.id.mTextEnterpriseName, item.shopName)
                .setText(R.id.mTextEnterpriseAddress, item.shopAddress)
                .setText(R.id.mTextEnterpriseLabel, getEnterpriseLabel(item.businessType))
            getView<ImageView>(R.id.mImageLogo).loadImage(item.shopLogo)
        }
    }

    /**
     * Types 1, 2 and 3 each get a fixed label; any other value yields an empty string, so the
     * label shows no text.
     */
    private fun getEnterpriseLabel(type: Int) = when (type) {
        1 -> "O2O服务"
        2 -> "租赁服务"
        3 -> "企业服务"
        else -> ""
    }

    /**
     * Type 2 and type 3 each have their own colour; type 1 and every unrecognised type share the
     * same default.
     */
    private fun getLabelColor(type: Int) = when (type) {
        2 -> "#F75454"
        3 -> "#5A77FB"
        else -> "#34be85"
    }
}
