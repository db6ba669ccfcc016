/*
 * Shows the R.layout.test layout and nothing more; it keeps no state and does no work beyond
 * inflating it.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.os.Bundle

import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.service.R

class TestAct : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.test)

    }


}
