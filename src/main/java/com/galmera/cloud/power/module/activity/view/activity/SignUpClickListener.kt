package com.galmera.cloud.power.module.activity.view.activity

import android.view.View
import com.td.framework.expand.navigationActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.enum_.SignUpButtonStatusEnum
import com.galmera.cloud.power.information.R

/**
 * Sign-up button handler. It chooses between confirming a cancellation, re-checking status, or
 * sending the user to login.
 */
internal class SignUpClickListener(val activity: ActivitiesDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.run {
            // Needs loaded detail data with a button status; a tap before that is ignored.
            val integer = detailData?.activityAppVO?.buttonStatus ?: return
            // Only statuses accepted by isSignUpClick react; any other tap does nothing.
            if (isSignUpClick(integer)) {
                detailData?.apply {
                    // A signed-up user is asked to confirm the cancellation first
                    if (activityAppVO.buttonStatus == SignUpButtonStatusEnum.SIGN_UP_CANCEL.status) {
                        showConfirmDialog("取消报名",
                                "请确认是否取消当前报名？\n点击确定，将取消当前报名。",
                                "确定",
                                "取消",
                                CancelSignUpConfirmCallback(this, this@SignUpClickListener))
                    } else {
                        // Signing up first fetches the live activity state. Both callbacks dismiss
                        // the loading dialog shown here.
                        if (TokenHelper.isLogined()) {
                            showLoadingDialog("加载中", true)
                            p?.getActivityState(activityAppVO.id,
                                    SignUpStatusCallback(this, this@SignUpClickListener),
                                    SignUpErrorCallback(this@SignUpClickListener))
                        } else {
                            // Not logged in: no request is sent; the user gets a toast and the
                            // login route.
                            showToast(resources.getString(R.string.information_please_login))
                            navigationActivity(this@run, "/entrance/login")
                        }
                    }
                }
            }
        }
    }
}
