/*
 * Hosts the room order list: it inflates a layout that holds a mLayoutContainer slot and puts a
 * RoomOrderFragment into it.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.fragment.RoomOrderFragment
import com.galmera.cloud.power.service.R

@Route(path = "/Service/MeetingOrderList")
class RoomLeaseOrderActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_activity_room_order)

        // The fragment is added after setContentView, since mLayoutContainer only exists once the
        // layout is inflated.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mLayoutContainer, RoomOrderFragment.newInstance())
            .commit()
    }
}
