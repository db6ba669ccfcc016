/*
 * Binds each Shop to a hot-service merchant row with its logo, name, address and a type label.
 * Tapping the row opens the merchant detail screen, and the activity passed in is kept only to
 * start that navigation.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.module.selection.entity.bean.Shop
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView

class SearchShopListAdapter (val mActivity: Activity,datas: ArrayList<Shop>): BaseQuickAdapter<Shop, BaseViewHolder>(R.layout.selection_item_hot_service_merchant,datas) {

    override fun convert(helper: BaseViewHolder?, item: Shop?) {
        if(helper == null || item == null){
            return
        }
        loadImage(helper.getView<NiceImageView>(R.id.mImageLogo),item.shopLogo)
        helper.getView<TextView>(R.id.mTextEnterpriseName).text = item.shopName
        helper.getView<TextView>(R.id.mTextEnterpriseAddress).text = item.shopAddress
        // businessType 1 shows "o2o" and 2 shows the leasing label. Every other value, including 3
        // or an unknown code, shows the enterprise-service label.
        helper.getView<TextView>(R.id.mTextEnterpriseLabel).text = if (item.businessType == 1) "o2o" else if (item.businessType == 2) "租赁" else "企业服务"

        helper.getView<View>(R.id.mRelativeLayout).setOnClickListener {
            // The shop id is sent as a string under intent_data_key.
            navigationActivityFromPair(mActivity, "/StrictSelection/ServiceMerchantDetail","intent_data_key" to item.id.toString())
        }

    }
}
