/*
 * Binds HousingResourcesDataBean rooms into list rows showing image, alias, area with station
 * capacity, price per square metre per month and a usage label. Each bind registers a child click
 * on the content block and fills every field from the item.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.HousingResourcesDataBean
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.MoneyUtil

class PleaseSelectionAdapter(datas: List<HousingResourcesDataBean>?)
    : BaseQuickAdapter<HousingResourcesDataBean, BaseViewHolder>(R.layout.service_please_room_item, datas) {
    @RequiresApi(21)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: HousingResourcesDataBean?) {

        helper?.apply {
            addOnClickListener(R.id.mContentLl)
            val mRoomPicIV = getView<ImageView>(R.id.mRoomPicIV)
            val mNameTv = getView<TextView>(R.id.mNameTv)
            val mAreaPositionTV = getView<TextView>(R.id.mAreaPositionTV)
            val tvPrice = getView<TextView>(R.id.tvPrice)
            val tvType = getView<TextView>(R.id.tvType)

            //图片
            if (!item?.roomImg.isNullOrEmpty()) {
                mRoomPicIV.loadImage(item?.roomImg, R.mipmap.service_empty_park_list)
            }

            //名称
            mNameTv.text = item?.roomAlias

            //面积/工位
            mAreaPositionTV.text =
                    "${MoneyUtil.format2(item?.roomArea ?: 0.0)}㎡ | 可容纳：${item?.minStations}-${item?.maxStations}个工位"

            //价格
            val price = String.format("%s元/㎡/月",MoneyUtil.format2(item?.roomPrice?:0.0))
            tvPrice.text = price

            //类型
            val useType = item?.useType

            // useType codes 1, 2 and 3 map to their own labels; null or any other value, including
            // a null item, gets the public-resources label.
            tvType.text = when(useType){
                1 -> "生产办公"
                2 -> "公寓"
                3 -> "商业"
                else -> "公共资源"
            }
        }
    }
}
