/*
 * Enterprise-certification message list opened by route: it reuses
 * GeneralAccessMessageListActivity and only replaces the toolbar title after the parent's
 * onCreate.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.message.R

/**
 * 企业认证
 */
@Route(path = "/Message/EnterpriseAuthentication")
class EnterpriseAuthenticationMessageActivity : GeneralAccessMessageListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(R.string.message_activity_enterprise_authentication)
    }
}
