/*
 * Routed page that inherits all behaviour from BasePayH5Activity except its content view, which
 * inflates the parking-pay layout, and its toolbar title for the visitor invitation record.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.module.park.view.activity.BasePayH5Activity
import com.galmera.cloud.power.park.R

@Route(path = "/Park/ChnstoneVisitorInvitedRecord")
class ChnstoneVisitorInviteRecordActivity : BasePayH5Activity() {

    override fun initContentView() = setContentView(inflateView(R.layout.activity_c_d_parking_pay))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle("访客邀请记录")
    }

}
