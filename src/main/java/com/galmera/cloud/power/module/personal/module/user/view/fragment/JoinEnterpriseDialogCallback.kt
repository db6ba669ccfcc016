/*
 * A dialog callback that ignores the dialog and opens the join-enterprise route through
 * RouterHelper.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import androidx.appcompat.app.AlertDialog

import com.td.framework.global.router.RouterHelper

/**
 * 提供回调的成员
 */
object JoinEnterpriseDialogCallback: (AlertDialog) -> Unit {

    override fun invoke(it: AlertDialog) {
        // 跳转加入企业
        RouterHelper.navigationActivity("/Business/JoinEnterpriseActivity")
    }
}
