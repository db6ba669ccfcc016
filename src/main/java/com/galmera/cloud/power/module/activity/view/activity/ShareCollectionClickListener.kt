/*
 * Handles the share tap by fetching the activity state for the loaded detail's id and routing it
 * to the share callbacks. Missing detail data or a null p makes the tap a no-op.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.view.View

internal class ShareCollectionClickListener(val activity: ActivitiesDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.detailData?.apply {
            activity.p?.getActivityState(activityAppVO.id,
                    ShareCollectionSuccessCallback(this@ShareCollectionClickListener),
                    ShareCollectionErrorCallback(this@ShareCollectionClickListener))
        }
    }
}
