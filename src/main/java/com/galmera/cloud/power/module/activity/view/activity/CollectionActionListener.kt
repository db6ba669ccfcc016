/*
 * Handles the collect tap. When detail data is loaded and the user is logged in, it fetches the
 * activity state by id and routes the answer to the collection callbacks. A user who is not logged
 * in gets a login prompt instead.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.view.View
import com.td.framework.expand.navigationActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.information.R

internal class CollectionActionListener(val activity: ActivitiesDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // With no detail data loaded the tap is ignored, and a null p also skips the request.
        activity.detailData?.apply {
            if (TokenHelper.isLogined()) {
                activity.p?.getActivityState(activityAppVO.id,
                        CollectionActionSuccessCallback(this@CollectionActionListener),
                        CollectionActionErrorCallback(this@CollectionActionListener))
            } else {
                activity.showToast(activity.resources.getString(R.string.information_please_login))
                navigationActivity(activity, "/entrance/login")
            }
        }
    }
}
