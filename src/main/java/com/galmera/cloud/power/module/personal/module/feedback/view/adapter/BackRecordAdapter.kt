/*
 * Binds one feedback record to a card row. It styles the card with rounded corners and a shadow,
 * then fills in the type name, creation time and content. A three-column image grid is shown only
 * when the record has image URLs, and the reply block only when status is 1. Each bind sets
 * visibility in both directions, so a recycled row never keeps the image grid or reply block of an
 * earlier record.
 */
package com.galmera.cloud.power.module.personal.module.feedback.view.adapter

import android.os.Build
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.BackRecordBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.qmui.QMUIConstraintLayout

class BackRecordAdapter(datas: List<BackRecordBean>) :
        BaseQuickAdapter<BackRecordBean, BaseViewHolder>(R.layout.personal_list_back_record, datas) {

    /**
     * Marked for Lollipop and up because view elevation is only available from that level.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, data: BackRecordBean?) {
        helper?.let {
            val rlContent = helper.getView<QMUIConstraintLayout>(R.id.mContentLl)
            // The dp8 dimension is read in pixels and truncated to an Int for setRadius.
            val radius = mContext.resources.getDimension(R.dimen.dp8).toInt()
            rlContent.setRadius(radius)
            //设置阴影颜色的透明度，0-1 之间，0为没阴影，1为和shadowColor 一样的颜色
            rlContent.setShadowAlpha(0.5f)
            //设置阴影大小，也就是 z轴的值
            rlContent.setElevation(5f)
            data?.let {
                helper.setText(R.id.mTypeNameTv, data.configName)
                helper.setText(R.id.mApplyTime, DateUtils.getTimeString(data.createTime, DateUtils.FORMAT_5))
                helper.setText(R.id.mFeedTv, data.requireContent)

                val imgList = helper.getView<RecyclerView>(R.id.mRecyclerView)
                // imageUrls is one comma-joined string, and each part becomes one grid cell. For
                // example, "a.jpg,b.jpg" gives two cells. An empty string hides the grid.
                if (data.imageUrls.isEmpty()) {
                    imgList.visibilityOrGone(false)
                } else {
                    imgList.visibilityOrGone(true)
                    imgList.layoutManager = GridLayoutManager(mContext, 3)
                    // A new layout manager and image adapter are set on every bind, so a recycled
                    // row shows only this record's images.
                    imgList.adapter = RecordImageListAdapter(data.imageUrls.split(","))
                }

                val replyLayout = helper.getView<RelativeLayout>(R.id.mReplyPartRl)
                // Any status other than 1 hides the reply part. Only status 1 shows the reply
                // time, taken from updateTime, and the reply content.
                if (data.status != 1) {
                    replyLayout.visibilityOrGone(false)
                } else {
                    replyLayout.visibilityOrGone(true)
                    helper.setText(R.id.mReplyTimeTv, DateUtils.getTimeString(data.updateTime, DateUtils.FORMAT_5))
                    helper.setText(R.id.mReplyContentTv, data.replyContent)
                }
            }
        }
    }
}
