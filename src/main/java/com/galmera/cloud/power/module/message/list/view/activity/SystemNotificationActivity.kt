/*
 * Reuses the service-reminder list as the system notification list. It sets its own toolbar title,
 * hides the top menu row, and narrows the shared param to requestType 4 and appMessageType
 * system_announcement after the parent's onCreate.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.entity.param.ServicesToRemindParam
import com.galmera.cloud.power.message.R

/**
 * 功能：系统通知
 */
@Route(path = "/Message/SystemNotification")
class SystemNotificationActivity : ServicesToRemindActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(R.string.message_system_notification)
        // visibilityOrGone(false) hides the service-reminder and announcement entry rows that the
        // parent layout contains.
        findViewById<LinearLayout>(R.id.mServicesToRemindTopMenuRootLl)?.visibilityOrGone(false)
        (mParam as ServicesToRemindParam).requestType = 4
        (mParam as ServicesToRemindParam).appMessageType = "system_announcement"
    }

}
