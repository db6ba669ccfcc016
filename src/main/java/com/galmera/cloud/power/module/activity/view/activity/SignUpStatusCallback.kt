/*
 * Success path of the sign-up state lookup. It closes the loading dialog that SignUpClickListener
 * opened, then hands the parsed state, the isConfig flag and the activity VO to
 * dialogTipsForStatus.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean

internal class SignUpStatusCallback(private val bean: ActivitiesDetailBean,
                                    private val listener: SignUpClickListener) : (String) -> Unit {
    override fun invoke(it: String) {
        listener.activity.mDialogHelper.dismissDialog()
        listener.activity.dialogTipsForStatus(
                it.toInt(), bean.isConfig, bean.activityAppVO, 0)
    }
}
