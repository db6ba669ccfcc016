/*
 * Shows the access-control application success layout and adds no behaviour beyond the base
 * activity.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.park.R

/**
 *
 *  Controller : 门禁申请成功页
 *
 */
class AccessControlSuccessActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_access_control_success)
    }

}
