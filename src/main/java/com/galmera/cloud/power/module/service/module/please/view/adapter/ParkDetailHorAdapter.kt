/*
 * Binds EnterpriseBean items into cards showing the enterprise name and logo. Each bind restyles
 * the content block with a rounded background, pads the row by position, registers a child click
 * on the content block and fills in the name and logo.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.EnterpriseBean
import com.galmera.cloud.power.service.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.ui.image.NiceImageView
import com.galmera.cloud.utils.DensityUtils

class ParkDetailHorAdapter(datas: List<EnterpriseBean>)
    : BaseQuickAdapter<EnterpriseBean, BaseViewHolder>(R.layout.service_list_park_detail, datas) {
    override fun convert(helper: BaseViewHolder?, item: EnterpriseBean?) {
        helper?.let {
            val mRootView = it.getView<LinearLayout>(R.id.mRootLl)
            val mContentLl = it.getView<LinearLayout>(R.id.mContentLl)
            setViewShape(mContentLl)

            //初始化设置边距
           if (it.adapterPosition == data.size -1){
                mRootView.setPadding(DensityUtils.dp2px(mContext, 16f),0,DensityUtils.dp2px(mContext, 16f),0)
            }else{
                mRootView.setPadding(DensityUtils.dp2px(mContext, 16f),0,0,0)
            }

            // Clicks are reported for the content block, not for the padded root.
            it.addOnClickListener(R.id.mContentLl)
            val mLogoImg = it.getView<NiceImageView>(R.id.mLogoImg)

            item?.let {

                //标题
                helper.setText(R.id.mNameTv,it?.enterpriseName)

                //企业logo
                if (!TextUtils.isEmpty(it?.enterpriseLogo)){
                    mLogoImg.loadImage(it?.enterpriseLogo,R.mipmap.service_icon_park_detail)
                }
            }
        }
    }

    /**
     * Normal and pressed states use the same backgroundColor, so pressing gives no colour change;
     * corners are rounded by 4f. A null view is skipped.
     */
    private fun setViewShape(view: LinearLayout?){
        view?.setState(
            StateConfig.newBuilder()
                .setNormalBackgroundColor(mContext.resources.getColor(R.color.backgroundColor))
                .setPressedBackgroundColor(mContext.resources.getColor(R.color.backgroundColor))
                .setRadius(4f)
                .build())
    }
}
