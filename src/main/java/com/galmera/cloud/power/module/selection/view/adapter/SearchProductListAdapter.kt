/*
 * Binds search result products. Each row loads the main image, shows the product name and sets a
 * label derived from businessType. A tap on the row opens the product detail route. A null product
 * leaves the row unchanged.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.module.selection.entity.bean.Product
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView

/**
 * @ClassName:      SearchProductListAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class SearchProductListAdapter(private val mActivity: Activity, datas: ArrayList<Product>) :
    BaseQuickAdapter<Product, BaseViewHolder>(R.layout.selection_item_search_product, datas) {

    override fun convert(helper: BaseViewHolder?, product: Product?) {
        helper?.apply {
            product?.let {
                getView<NiceImageView>(R.id.mImageLogo).loadImage(it.mainImg)

                // The extra under intent_data_key is built from the product's shopId converted to
                // a string, and the listener is replaced on each bind.
                getView<View>(R.id.mRelativeLayout).setOnClickListener { _ ->
                    mActivity.navigationActivityFromPair(
                        "/StrictSelection/ProductDetail",
                        "intent_data_key" to it.shopId.toString()
                    )
                }
                getView<TextView>(R.id.mTextEnterpriseName).text = it.productName
                // Type 1 and type 2 each have their own label; every other value, including 3,
                // falls through to the enterprise service text, so this label is never empty.
                getView<TextView>(R.id.mTextEnterpriseLabel).text =
                    if (it.businessType == 1) {
                        "o2o"
                    } else if (it.businessType == 2) {
                        "租赁"
                    } else {
                        "企业服务"
                    }
            }
        }
    }
}
