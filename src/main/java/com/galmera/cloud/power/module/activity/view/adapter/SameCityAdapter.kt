/*
 * Binds SameCityBean entries into the same-city list layout: cover image, title, address, type, a
 * status line and a collect icon. It also registers clicks on the collect, share and card views
 * for the host to handle. The class is open so other list adapters can reuse the same binding.
 */
package com.galmera.cloud.power.module.activity.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.information.R

/**
 * des:同城活动Adapter
 */
open class SameCityAdapter(datas: MutableList<SameCityBean>) :
    BaseQuickAdapter<SameCityBean, BaseViewHolder>(R.layout.information_item_list_same_city, datas) {
    override fun convert(helper: BaseViewHolder?, item: SameCityBean?) {
        helper?.apply {
            addOnClickListener(R.id.mCollectionLl)
            addOnClickListener(R.id.mShareLl)
            addOnClickListener(R.id.mItemActivitiesCV)
            getView<ImageView>(R.id.mCoverImg).loadRectangleImage(item?.titleImage)
            setText(R.id.mTitleTv, item?.title)
            setText(R.id.mPositionTv, item?.activityAddress)
            setText(R.id.mTypeTv, item?.typeName)
            // activityStatus and isCollect are forced non-null, so a null item or null field
            // throws here.
            statusText(item?.activityStatus!!, helper, item)
            //是否收藏
            if (item?.isCollect!! == 0) getView<ImageView>(R.id.mCollectionIv).setImageResource(R.mipmap.information_collection)
            else getView<ImageView>(R.id.mCollectionIv).setImageResource(R.mipmap.information_collection_select)
        }
    }

    /**
     * Status 0 shows the start time in FORMAT_1, 1 shows 进行中 and 2 shows 已结束. Any other value
     * leaves the text view as it is.
     */
    private fun statusText(status: Int, helper: BaseViewHolder?, item: SameCityBean?) {
        when (status) {
            0 -> if (helper != null) helper.setText(R.id.mTimeStatusTv, DateUtils.getTimeString(item?.startTime, DateUtils.FORMAT_1))
            1 -> if (helper != null) helper.setText(R.id.mTimeStatusTv, "进行中")
            2 -> if (helper != null) helper.setText(R.id.mTimeStatusTv, "已结束")
        }
    }
}
