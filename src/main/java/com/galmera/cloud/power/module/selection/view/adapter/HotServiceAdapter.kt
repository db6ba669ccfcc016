/*
 * Binds product cards laid out two per row. On each bind the card's width is first recalculated
 * from the screen width. Then the product name, merchant shop name and category tag are filled in,
 * and the main image is loaded into the logo view.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.picture.tools.ScreenUtils
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.utils.DensityUtils

/**
 * @ClassName:      HotServiceAdapter
 * @PackagePath:    com.galmera.cloud.power.module.selection.view.adapter
 */
class HotServiceAdapter(
    list: MutableList<ServiceProductListBean>
) : BaseQuickAdapter<ServiceProductListBean, BaseViewHolder>(
    R.layout.selection_item_hot_service_card,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: ServiceProductListBean) {
        helper?.apply {
            // Sizing happens on every bind before the texts are set; if the content layout is
            // absent, the width stays as the layout file defines it.
            setItemWidth(getView(R.id.mContentLl))
            setText(
                R.id.mTextServiceName,
                item.productName
            )
                .setText(R.id.mTextCompanyName, item.merchantShopName)
                .setText(R.id.mTextTag, item.categoryName)
            getView<ImageView>(R.id.mImageServiceLogo).loadImage(item.mainImg)
        }
    }

    private fun setItemWidth(mContentLl: QMUIConstraintLayout?) {
        mContentLl?.let {
            val layoutParams = it.layoutParams
            val screenWidth = ScreenUtils.getScreenWidth(mContext)
            // Removes 40dp from the screen width, halves the remainder, then removes 10dp more;
            // for example, a 1080px screen at density 3 gives (1080 - 120) / 2 - 30 = 450px.
            layoutParams.width =
                (screenWidth - DensityUtils.dp2px(mContext, 40f)) / 2 - DensityUtils.dp2px(mContext, 10f)
            it.layoutParams = layoutParams
        }
    }
}
