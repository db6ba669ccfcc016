/*
 * Reuses the hot service card layout for recommended products, but sets only the name, category
 * tag and image. It leaves the company name view as the layout defines it, does not resize the
 * card and registers no click targets.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.selection.entity.bean.Recommend
import com.galmera.cloud.power.selection.R

/**
 * @ClassName:      ProductDetailListAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class ProductDetailListAdapter(
    list: List<Recommend>
) : BaseQuickAdapter<Recommend, BaseViewHolder>(R.layout.selection_item_hot_service_card, list) {

    override fun convert(helper: BaseViewHolder?, item: Recommend) {
        helper?.apply {
            setText(R.id.mTextServiceName, item.productName)
                .setText(R.id.mTextTag, item.categoryName)
            getView<ImageView>(R.id.mImageServiceLogo).loadImage(item.mainImg)
        }
    }
}
