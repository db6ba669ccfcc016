/*
 * Binds ParkHousing items into park cards with image, name, housing count and price range. Each
 * bind sizes the card from the item count in the constructor list datas, pads it by position,
 * registers a child click on the root and fills the fields from the item. Sizing reads datas,
 * while the last-position check reads the adapter's data.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.picture.tools.ScreenUtils
import com.galmera.cloud.power.entity.bean.ParkHousing
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.DensityUtils
import com.galmera.cloud.utils.MoneyUtil

class PleasePicItemAdapter(val datas: MutableList<ParkHousing>?)
    : BaseQuickAdapter<ParkHousing, BaseViewHolder>(R.layout.service_room_pic_item, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ParkHousing) {
        val mPicItemIV = helper.getView<ImageView>(R.id.mPicItemIV)
        val mTitleTv = helper.getView<TextView>(R.id.mTitleTv)
        val mNumbTv = helper.getView<TextView>(R.id.mNumbTv)
        val mPriceTv = helper.getView<TextView>(R.id.mPriceTv)
        val mRootView = helper.getView<ConstraintLayout>(R.id.mRootView)

        // With no constructor list nothing is bound, and the looked-up views keep their previous
        // content.
        if (datas == null){
            return
        }

        helper.addOnClickListener(R.id.mRootView)

        //设置item的宽度
        setItemWidthHeight(mRootView!!)

        //设置item的边距
        if (helper.adapterPosition == 0){
            if (datas.size > 1) {
                mRootView.setPadding(DensityUtils.dp2px(mContext, 16f), 0,DensityUtils.dp2px(mContext, 6f),0)
            }
        }else if (helper.adapterPosition == data.size -1){
            mRootView.setPadding(DensityUtils.dp2px(mContext, 6f), 0,DensityUtils.dp2px(mContext, 16f),0)
        }else{
            mRootView.setPadding(DensityUtils.dp2px(mContext, 6f), 0,DensityUtils.dp2px(mContext, 6f),0)
        }

        //房源图片
        if (!item.projectImg.isNullOrBlank()) {
            mPicItemIV!!.loadImage(item.projectImg,R.mipmap.service_empty_park)
        }

        //园区名称
        mTitleTv?.text = item.projectName

        //房源数量
        val mNumbStr = item.statisHousing?.onlineHousings ?: "0"
        mNumbTv?.text = "房源：${mNumbStr}套"

        //价格
        mPriceTv?.text = "￥${MoneyUtil.format2(item.statisHousing?.minPrice?.toDouble() ?: 0.0)}-${MoneyUtil.format2(item.statisHousing?.maxPrice?.toDouble() ?: 0.0)}/㎡/月"
    }

    /**
     * The width is the screen width minus 32dp for one item or for three and more, and minus 20dp
     * for exactly two. Example on a 1080px screen at density 3: 1080 - 96 = 984px, or 1080 - 60 =
     * 1020px for two items.
     */
    private fun setItemWidthHeight(view: ConstraintLayout) {
        val itemSize = datas!!.size
        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val leftPadding: Int
        if (itemSize <= 1){
            leftPadding = DensityUtils.dp2px(mContext, 32f)
        }else if(itemSize == 2){
            leftPadding = DensityUtils.dp2px(mContext, 20f)
        }else{
            leftPadding = DensityUtils.dp2px(mContext, 32f)
        }
        val width = screenWidth - leftPadding
        // The cast requires the root's layout params to be RecyclerView.LayoutParams.
        val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = width
        // Only a single item gets a 16dp left margin; for other counts the margin is left as it
        // is.
        if (itemSize <= 1){
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 16f)
        }
        view.layoutParams = layoutParams
    }
}
