/*
 * Binds product cards in the product card layout. It registers the card container as a child click
 * target, so taps arrive through the adapter's child-click listener. It then fills in the name and
 * category tag and loads the main image.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.selection.R

/**
 * @ClassName:      ProductListAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class ProductListAdapter(
    list: MutableList<ServiceProductListBean>
) : BaseQuickAdapter<ServiceProductListBean, BaseViewHolder>(
    R.layout.selection_item_product_card,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: ServiceProductListBean) {
        helper?.apply {
            // Registering on the container makes the whole card report taps under the mContentLl
            // id.
            addOnClickListener(R.id.mContentLl)
            setText(R.id.mTextServiceName, item.productName)
                .setText(R.id.mTextTag, item.categoryName)
            getView<ImageView>(R.id.mImageServiceLogo).loadImage(item.mainImg)
        }
    }
}
