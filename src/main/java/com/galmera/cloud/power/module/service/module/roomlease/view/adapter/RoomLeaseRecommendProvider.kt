/*
 * Binds TYPE_THREE rows, each showing a project's name, its count of available meeting rooms, its
 * distance and its image.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.module.service.module.utils.NumberUtil
import com.galmera.cloud.power.service.R

/**
 * 推荐
 */
class RoomLeaseRecommendProvider : BaseItemProvider<RoomLeaseBean, BaseViewHolder>() {

    override fun layout(): Int = R.layout.service_list_lease_same_city_comm

    override fun viewType(): Int = RoomLeaseAdapter.TYPE_THREE

    override fun convert(
        helper: BaseViewHolder?,
        data: RoomLeaseBean?,
        position: Int
    ) {
        // A null holder or bean returns early and leaves the row untouched.
        helper ?: return
        data ?: return

        // Clicks on mItemLL go to the adapter's item-child click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.mItemLL)
        helper.setText(R.id.mTitleTv, data.projectName)
        helper.setText(R.id.mDescTv, "共${data.resourceNum}个会议室可用")
        // The distance is formatted by NumberUtil.formatDistance and given a KM suffix.
        helper.setText(R.id.mDistanceTv, "${NumberUtil.formatDistance(data.distance)}KM")

        val mAdsImage = helper.getView<ImageView>(R.id.mRecommendImg)
        mAdsImage.loadImage(data.projectImg)
    }

}
