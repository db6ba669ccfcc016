/*
 * Binds each HousingResourcesDataBean to one room row of the service_please_room_detail_item
 * layout, showing the image, alias, area with station range, monthly unit price and a usage label.
 * Taps on mContentLl are registered as child clicks, so the owner of this adapter handles them
 * through the adapter's item-child click listener rather than here.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.HousingResourcesDataBean
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.MoneyUtil

class PleaseSelectionDetailAdapter(datas: List<HousingResourcesDataBean>?) :
    BaseQuickAdapter<HousingResourcesDataBean, BaseViewHolder>(
        R.layout.service_please_room_detail_item, datas) {

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, item: HousingResourcesDataBean?) {
        helper?.run {
            addOnClickListener(R.id.mContentLl)
            val mRoomPicIV = getView<ImageView>(R.id.mRoomPicIV)
            val mNameTv = getView<TextView>(R.id.mNameTv)
            val mAreaPositionTV = getView<TextView>(R.id.mAreaPositionTV)
            val tvPrice = getView<TextView>(R.id.tvPrice)
            val tvType = getView<TextView>(R.id.tvType)
            // The image is loaded, with service_empty_park_list as the placeholder, only when
            // roomImg has text.
            if (!item?.roomImg.isNullOrEmpty()) {
                mRoomPicIV.loadImage(item?.roomImg,R.mipmap.service_empty_park_list)
            }
            mNameTv.text = item?.roomAlias
            // A null roomArea is formatted as 0 before the station range is appended.
            mAreaPositionTV.text = "${MoneyUtil.format2(item?.roomArea ?: 0)}㎡ | 可容纳：${item?.minStations}" + "-${item?.maxStations}个工位"
            tvPrice.text = String.format("%s元/㎡/月", MoneyUtil.format2(item?.roomPrice ?: 0))
            // useType 1, 2 and 3 each get a fixed label, and null or any other value falls to the
            // else label.
            tvType.text = when(item?.useType){
                1-> "生产办公"
                2-> "公寓"
                3-> "商业"
                else -> "公共资源"
            }
        }
    }
}
