package com.galmera.cloud.power.module.home.view.fragment

import androidx.appcompat.app.AlertDialog

/**
 * A no-op action for the certification dialog's decline button.
 */
internal object DialogDismissListener : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        // Nothing to do when the user declines.
    }
}
