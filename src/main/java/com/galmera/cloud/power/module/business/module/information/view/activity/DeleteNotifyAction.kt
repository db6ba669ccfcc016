/*
 * A dialog callback whose invoke takes an AlertDialog and does nothing.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import androidx.appcompat.app.AlertDialog

private object DeleteNotifyAction : (AlertDialog) -> Unit {
    override fun invoke(it: AlertDialog) {

    }

}
