/*
 * Sets up the personal center screen by making the status bar translucent and switching it to
 * light mode, then loading its layout; both status bar calls run before setContentView.
 */
package com.galmera.cloud.power.module.personal.module.center.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.profile.R

class PersonalCenterActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        setContentView(R.layout.personal_activity_personal_center)
    }
}
