/*
 * Visitor invitation screen on BasePayH5Activity with its own invitation layout, plus a handler
 * that opens the /Park/VisitorInvitedRecord route.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.navigationActivity
import com.galmera.cloud.power.park.R

/**
 *
 * 访客邀请
 */
@Route(path = "/Park/ChnstoneVisitorInvited")
class ChnstoneVisitorInvitedActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() =
            setContentView(inflateView(R.layout.activity_chnstone_parking_visited_invitation))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBarTitle = "访客邀请"
    }

    /**
     * The public (View) signature is the form Android uses for android:onClick handlers declared
     * in a layout; the view argument is ignored.
     */
    fun visitorInvitedRecord(view: View) {
        navigationActivity("/Park/VisitorInvitedRecord")
    }
}
