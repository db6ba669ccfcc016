/*
 * Hosts the housing selection screen by inflating a layout that has a container and placing a
 * PleaseSelectionFragment in it.
 */
package com.galmera.cloud.power.module.service.module.please.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.module.service.module.please.view.fragment.PleaseSelectionFragment
import com.galmera.cloud.power.service.R

class PleaseSelectionActivity : TDBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_activity_please_selection)
        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mLayoutContainer, PleaseSelectionFragment.newInstance()).commit()
        }
    }
}
