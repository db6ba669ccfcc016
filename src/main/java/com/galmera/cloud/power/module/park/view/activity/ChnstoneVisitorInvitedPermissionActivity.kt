/*
 * Visitor invitation permission screen on BasePayH5Activity that uses its own permission layout
 * and is reached through the /Park/ChnstoneVisitorInvitedWeb route.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

/**
 *
 * 访客邀请权限
 */
@Route(path = "/Park/ChnstoneVisitorInvitedWeb")
class ChnstoneVisitorInvitedPermissionActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() = setContentView(
            inflateView(R.layout.activity_chnstone_parking_visited_invitation_permission)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate.
        toolBarTitle = "访客邀请权限"
    }
}
