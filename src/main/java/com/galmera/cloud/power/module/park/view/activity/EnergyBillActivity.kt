/*
 * Opens the "/Park/EnergyBill" route as a page from the shared pay-H5 base, with a blank toolbar
 * title.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

@Route(path = "/Park/EnergyBill")
class EnergyBillActivity : BasePayH5Activity() {

    override fun initContentView() {
        // Reuses the layout named for the parking visit invitation permission page.
        setContentView(inflateView(R.layout.activity_chnstone_parking_visited_invitation_permission))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarTitle("")

    }

}
