/*
 * A click handler that starts submission for CorporateInformationActivity. It shows a loading
 * dialog and clears submitSuccessProjects, then submits the first of projectBeans when any exist,
 * otherwise it posts mPostParam directly.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.view.View

private class SubmitClickAction(private val activity: CorporateInformationActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.showLoadingDialog("正在提交")
        activity.let {
            it.submitSuccessProjects.clear()
            if (it.projectBeans.size != 0) {
                it.p?.submitProject(activity.projectBeans[0], {
                    activity.submitProjectSuccess(it)
                }, {
                    activity.postDataFail(it)
                })
            } else {
                it.p?.postData(activity.mPostParam)
            }
        }

    }
}
