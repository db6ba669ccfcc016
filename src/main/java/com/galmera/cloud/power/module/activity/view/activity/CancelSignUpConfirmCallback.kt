/*
 * SignUpClickListener passes this handler to showConfirmDialog when the button status is
 * SIGN_UP_CANCEL; invoking it cancels the sign-up.
 */
package com.galmera.cloud.power.module.activity.view.activity

import androidx.appcompat.app.AlertDialog
import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean

internal class CancelSignUpConfirmCallback(private val bean: ActivitiesDetailBean,
                                           private val listener: SignUpClickListener) : (AlertDialog) -> Unit {
    /**
     * The dialog argument is unused.
     */
    override fun invoke(it: AlertDialog) = listener.run { activity.cancelSignUp(bean.activityAppVO) }
}
