/*
 * Reuses the services-to-remind list as a property announcement list. It sets its own title, hides
 * the top menu row and rewrites fields of the request parameter inherited from that base.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.entity.param.ServicesToRemindParam
import com.galmera.cloud.power.message.R

/**
*@desc the property announcement activity is based on the services to remind activity.
*/
@Route(path = "/Message/PropertyAnnouncementList", extras = 1000)
class PropertyAnnouncementActivity : ServicesToRemindActivity() {

    /**
     * Read lazily from the launching intent; it is null when the extra is absent, which the check
     * below treats as not matching.
     */
    private val mMessageType by lazy { intent?.getStringDataExtra("intent_data_key") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(R.string.message_activity_property_announcement)
        findViewById<LinearLayout>(R.id.mServicesToRemindTopMenuRootLl)?.visibilityOrGone(false)
        // Only the exact type "property_announcement" gets requestType 5; any other value,
        // including null, gets 3. appMessageType is set to "property_announcement" in both cases.
        if (mMessageType == "property_announcement") {
            (getMParam() as ServicesToRemindParam).requestType = 5
        } else {
            (getMParam() as ServicesToRemindParam).requestType = 3
        }
        (getMParam() as ServicesToRemindParam).appMessageType = "property_announcement"
    }
}
