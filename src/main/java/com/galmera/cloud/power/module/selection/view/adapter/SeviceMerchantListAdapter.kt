/*
 * Fills a service-merchant list row from each ServiceMerchantListBean with a title, an address, a
 * logo that has a fallback mipmap, and a coloured type badge chosen by businessType. The
 * BaseQuickAdapter base class binds rows as they are shown, and a null holder or item skips
 * binding.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantListBean
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView

class SeviceMerchantListAdapter (data: List<ServiceMerchantListBean>): BaseQuickAdapter<ServiceMerchantListBean, BaseViewHolder>(R.layout.selection_item_sevice_merchant_list,data) {

    override fun convert(helper: BaseViewHolder?, item: ServiceMerchantListBean?) {
        if(helper == null || item == null){
            return
        }
        helper.setText(R.id.mTiTleTv,item.shopName)
        helper.setText(R.id.mAddressTv,item.shopAddress)
        // A null or empty logo URL sets the default mipmap directly without calling loadImage.
        // Otherwise the same mipmap is passed to loadImage as an extra argument.
        if(!TextUtils.isEmpty(item.shopLogo)){
            loadImage(helper.getView<NiceImageView>(R.id.mIconImg),item.shopLogo,R.mipmap.selection_corporate_logo_nor)
        }else{
            helper.getView<NiceImageView>(R.id.mIconImg).setImageResource(R.mipmap.selection_corporate_logo_nor)
        }

        val mTypeTv = helper.getView<TextView>(R.id.mTypeTv)
        // Types 1, 2 and 3 each set the text, colour and background together. Any other value
        // leaves the badge with the text, colour and background it already had.
        when(item.businessType){
            1->{
                helper.setText(R.id.mTypeTv,"零售服务")
                mTypeTv.setTextColor(Color.parseColor("#FF9C1A"))
                mTypeTv.setBackgroundResource(R.drawable.selection_bg_oto)
            }
            2->{
                helper.setText(R.id.mTypeTv,"租赁服务")
                mTypeTv.setTextColor(Color.parseColor("#FF8163"))
                mTypeTv.setBackgroundResource(R.drawable.selection_bg_lease)
            }
            3->{
                helper.setText(R.id.mTypeTv,"企业服务")
                mTypeTv.setTextColor(Color.parseColor("#5A77FB"))
                mTypeTv.setBackgroundResource(R.drawable.selection_bg_enterprise)
            }
        }


    }
}
