/*
 * Binds ParkHousing items into park cards showing project name, online housing count, price range
 * and background image. Each bind first sizes the card from the list length, then pads it by
 * position, registers a child click on the root and fills text and image from the item. Listeners
 * on the adapter receive the click.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.picture.tools.ScreenUtils
import com.galmera.cloud.power.entity.bean.ParkHousing
import com.galmera.cloud.power.module.service.module.utils.NumberUtil
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.image.NiceImageView
import com.galmera.cloud.utils.DensityUtils

class AreaBottomListAdapter(datas: MutableList<ParkHousing>)
    : BaseQuickAdapter<ParkHousing, BaseViewHolder>(R.layout.service_list_area_bottom, datas) {

    override fun convert(helper: BaseViewHolder?, item: ParkHousing?) {
        helper?.let {
            val mRootView = it.getView<View>(R.id.mRootView)
            //根据数据设置item的宽度
            setItemWidth(mRootView,if (data.size == 1) true else false)

            //初始化设置边距
            if (it.adapterPosition != 0 || it.adapterPosition == data.size -1){
                mRootView.setPadding(DensityUtils.dp2px(mContext, 16f),0,DensityUtils.dp2px(mContext, 16f),0)
            }else{
                mRootView.setPadding(DensityUtils.dp2px(mContext, 16f),0,0,0)
            }

            it.addOnClickListener(R.id.mRootView)
            val mBgImg = it.getView<NiceImageView>(R.id.mBgImg)

            item?.let {
                //园区标题
                helper.setText(R.id.mTitleTv,it?.projectName)

                //房源
                helper.setText(R.id.mNumbTv,"房源："+ (it?.statisHousing?.onlineHousings ?: "-")+"套")

                //价格
                helper.setText(R.id.mPriceTv,"¥${NumberUtil.formatMoney(it?.statisHousing?.minPrice?.toDouble() ?: 0.0)}-${NumberUtil.formatMoney(it?.statisHousing?.maxPrice?.toDouble() ?: 0.0)}/㎡/月")

                //背景图片
                if (!it?.projectImg.isNullOrBlank()) {
                    mBgImg.loadImage(it?.projectImg)
                }

            }
        }
    }

    /**
     * Overwrites the root view's layout width on every bind. Example: a 1080px screen at density 3
     * gives 1080px for a single item and 1080 - 90 = 990px otherwise.
     */
    private fun setItemWidth(view: View,isOneData:Boolean) {
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        if (isOneData){
            layoutParams.width = ScreenUtils.getScreenWidth(mContext)
        }else{
            layoutParams.width = ScreenUtils.getScreenWidth(mContext)-DensityUtils.dp2px(mContext, 30f)
        }
        view.layoutParams = layoutParams
    }
}
