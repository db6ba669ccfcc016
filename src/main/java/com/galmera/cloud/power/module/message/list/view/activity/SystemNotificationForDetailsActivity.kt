/*
 * Shows the inherited message details screen, setting the toolbar title to 详情 after the parent's
 * onCreate has run.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 功能:系统公告详情
 */
@Route(path = "/Message/SystemNotificationForDetails")
class SystemNotificationForDetailsActivity : MessageForDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle("详情")
    }

}
