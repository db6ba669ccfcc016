/*
 * Binds search result categories. Each row shows the category name, its description and an image
 * loaded with Glide. A tap on the row opens the product-merchant list route, carrying the
 * category's id and name. A null category leaves the row exactly as its previous binding left it.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.module.selection.entity.bean.Category
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView

/**
 * @ClassName:      SearchCategoryListAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class SearchCategoryListAdapter(private val mActivity: Activity, datas: ArrayList<Category>) :
    BaseQuickAdapter<Category, BaseViewHolder>(R.layout.selection_item_search_service, datas) {

    override fun convert(helper: BaseViewHolder?, category: Category?) {
        helper?.apply {
            category?.let {
                // A null description becomes an empty string, so the address line is cleared
                // rather than left holding the text of a recycled row.
                setText(
                    R.id.mTextEnterpriseAddress,
                    it.seoDescription.orEmpty()
                )
                setText(R.id.mTextEnterpriseName, it.categoryName)
                Glide.with(mContext)
                    .load(it.categoryImg)
                    .into(getView<NiceImageView>(R.id.mImageLogo))

                // The listener is replaced on every bind and captures the current category; a null
                // id or name is sent as an empty string under its key.
                getView<View>(R.id.mRelativeLayout).setOnClickListener { _ ->
                    mActivity.navigationActivityFromPair(
                        "/StrictSelection/ProductMerchantList",
                        "intent_data_key" to it.categoryId.orEmpty(),
                        "intent_data_key2" to it.categoryName.orEmpty()
                    )
                }
            }
        }
    }
}
