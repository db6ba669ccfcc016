/*
 * Meeting room order screen on BasePayH5Activity with the shared parking-pay layout; the toolbar
 * shows 会议室订单, while the class comment says order list.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

/**
 *
 * 会议室订单列表
 */
@Route(path = "/Park/ChnstoneMeetingOrderList")
class ChnstoneMeetingOrderActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() = setContentView(inflateView(R.layout.activity_c_d_parking_pay))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate has run.
        toolBarTitle = "会议室订单"
    }
}
