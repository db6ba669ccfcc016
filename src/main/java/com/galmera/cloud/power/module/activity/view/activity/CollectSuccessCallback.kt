/*
 * Counterpart of the un-collect callback for a successful collect. It toasts the message, sets
 * isCollect to 1, shows the selected icon and posts a CollectionEvent.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean
import com.galmera.cloud.power.entity.event.CollectionEvent
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.ui.ActivityDetailTopView

internal class CollectSuccessCallback(private val bean: ActivitiesDetailBean,
                                      private val activity: ActivitiesDetailActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.showToast(it)
        bean.activityAppVO.isCollect = 1
        activity.findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).collectionImageView.setImageResource(R.mipmap.information_detail_collection_select)
        // The event's first value matches the 1 stored above and is paired with the current page.
        activity.postEvent(CollectionEvent(1, activity.curPage))
    }
}
