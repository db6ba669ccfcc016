/*
 * Runs after a successful un-collect request. It shows the returned message, marks the bean as not
 * collected, swaps the top view's icon to the unselected image and posts a CollectionEvent.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean
import com.galmera.cloud.power.entity.event.CollectionEvent
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.ui.ActivityDetailTopView

internal class CancelCollectSuccessCallback(private val bean: ActivitiesDetailBean,
                                            private val activity: ActivitiesDetailActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.showToast(msg)
        bean.activityAppVO.isCollect = 0
        activity.findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).collectionImageView.setImageResource(R.mipmap.information_detail_collection_unselect)
        // The event carries the same 0 written to isCollect, together with the activity's current
        // page.
        activity.postEvent(CollectionEvent(0, activity.curPage))
    }
}
