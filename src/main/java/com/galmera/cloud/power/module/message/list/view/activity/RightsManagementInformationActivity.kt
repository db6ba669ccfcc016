package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.message.R

/**
 *@desc the rights management activity is based on the general access message list activity.
 */
@Route(path = "/Message/RightsManagement")
class RightsManagementInformationActivity : GeneralAccessMessageListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the toolbar title differs from GeneralAccessMessageListActivity. The list behaviour
        // is inherited unchanged.
        setToolBarTitle(R.string.message_activity_rights_management)
    }
}
