/*
 * Dialog callback that ignores its dialog and does nothing when invoked.
 */
package com.galmera.cloud.power.module.activity.view.activity

import androidx.appcompat.app.AlertDialog

internal object ConfirmDialogCallback : (AlertDialog) -> Unit {
    override fun invoke(it: AlertDialog) = Unit
}
