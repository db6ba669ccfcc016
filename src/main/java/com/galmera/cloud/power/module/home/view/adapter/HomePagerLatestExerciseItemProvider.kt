/*
 * Binds an ActivityItem card. It sets the type, title, status text and address, the collection
 * state, the main image, and the position-based size from setItemView. Clicks on the share and
 * collection buttons are registered with the adapter. The collection button's tag holds the
 * collection TextView, so the click handler can change its selected state.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.R
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem

class HomePagerLatestExerciseItemProvider : BaseItemProvider<ActivityItem, BaseViewHolder>() {
    override fun layout(): Int = R.layout.main_item_home_exercise

    /**
     * This must equal LATEST_EXERCISE in BaseHomePagerAdapter.
     */
    override fun viewType(): Int = 1

    override fun convert(helper: BaseViewHolder, data: ActivityItem, position: Int) {
        helper.addOnClickListener(R.id.mItemShareButton)
        val compareTime = System.currentTimeMillis()
        val activityStartTime = data.startTime ?: 0L
        // Take start = 1000 and end = 2000. At now = 500 the card shows the formatted start time.
        // At 1500 it shows "进行中" (ongoing), and at 2500 it shows "已结束" (ended). A missing time
        // counts as 0, so an item with no start or end time shows ended.
        val statusDesc = when {
            compareTime in 0L..activityStartTime -> DateUtils.getTimeString(data.startTime, "yyyy-MM-dd HH:mm")
            else -> when {
                (data.startTime ?: 0L) > compareTime || (data.endTime ?: 0L) < compareTime -> "已结束"
                else -> "进行中"
            }
        }
        helper.setText(R.id.mItemTagTv, data.typeName)
                .setText(R.id.mItemTitleTv, data.title)
                .setText(R.id.mItemTimeTV, statusDesc)
                .setText(R.id.mItemLocationTV, data.activityAddress)
        helper.getView<View>(R.id.mItemCollectionButton).apply {
            helper.getView<TextView>(R.id.mTextCollection).apply {
                // The text is selected only when isCollect() returns exactly 1.
                isSelected = data.isCollect() == 1
            }.also { textView ->
                tag = textView
            }
            helper.addOnClickListener(R.id.mItemCollectionButton)
        }
        helper.getView<ImageView>(R.id.mItemMainPictureIcon).apply {
            loadRectangleImage(data.titleImage)
        }
        helper.itemView.apply {
            setItemView(helper, this, mContext, mData)
        }
    }
}
