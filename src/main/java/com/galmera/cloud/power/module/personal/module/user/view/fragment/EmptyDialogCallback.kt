/*
 * A dialog callback that does nothing with the dialog it receives.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import androidx.appcompat.app.AlertDialog

/**
 * 提供回调的成员
 */
object EmptyDialogCallback: (AlertDialog) -> Unit {

    override fun invoke(it: AlertDialog) {
    }
}
