/*
 * Dialog confirm callback that ignores the dialog argument and opens the join-enterprise screen
 * through the router.
 */
package com.galmera.cloud.power.module.home.view.fragment

import androidx.appcompat.app.AlertDialog
import com.td.framework.global.router.RouterHelper

internal object JoinEnterpriseDialogListener : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        RouterHelper.navigationActivity("/Business/JoinEnterpriseActivity")
    }
}
