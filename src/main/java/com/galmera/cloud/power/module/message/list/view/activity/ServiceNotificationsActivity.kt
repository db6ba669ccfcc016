/*
 * Reuses the services-to-remind list for service notifications by setting its own title, hiding
 * the top menu row and setting requestType 2 on the parameter inherited from that base. The cast
 * to ServicesToRemindParam requires the base to have created that type.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.entity.param.ServicesToRemindParam
import com.galmera.cloud.power.message.R

/**
*@desc the service notifications activity is based on the services to remind activity.
*/
@Route(path = "/Message/ServiceNotifications")
class ServiceNotificationsActivity : ServicesToRemindActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(R.string.message_activity_service_notifications)
        findViewById<LinearLayout>(R.id.mServicesToRemindTopMenuRootLl)?.visibilityOrGone(false)
        (getMParam() as ServicesToRemindParam).requestType = 2
    }
}
