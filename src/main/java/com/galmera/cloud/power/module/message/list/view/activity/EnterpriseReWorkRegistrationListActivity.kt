/*
 * Reuses the general message list screen unchanged and only sets the return-to-work registration
 * title after the parent's onCreate has inflated the layout.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.message.R

/**
 * 企业返工登记
 */
@Route(path = "/Message/ReWorkRegistrationList")
class EnterpriseReWorkRegistrationListActivity : GeneralAccessMessageListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(R.string.message_activity_enterprise_return_work_registration)
    }
}
