/*
 * Access control screen that reuses the shared parking-pay layout and BasePayH5Activity, and
 * changes only the toolbar title.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

/**
 *
 * 门禁
 */
@Route(path = "/Park/ChnstoneAccessControl")
class ChnstoneAccessControlActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() = setContentView(inflateView(R.layout.activity_c_d_parking_pay))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, once the base class's onCreate has run.
        toolBarTitle = "门禁"
    }
}
