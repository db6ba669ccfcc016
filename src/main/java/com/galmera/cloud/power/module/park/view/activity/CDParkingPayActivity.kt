/*
 * Opens a fixed parking-payment H5 page with no authorization code and reuses the parking-pay
 * layout. The flag and the address are set before super.onCreate, where the base loads them, and
 * the title is set afterwards.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.park.R

/**
 *
 * 成都项目停车缴费
 */
@Route(path = "/Park/CDParkingPage")
class CDParkingPayActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() = setContentView(inflateView(R.layout.activity_c_d_parking_pay))

    override fun onCreate(savedInstanceState: Bundle?) {
        mNeedAuthCode = false
        targetUrl = "https://www.jslife.com.cn/jtc-h5/pay/car-no-pay.html?key=JTC001,p200896067"
        super.onCreate(savedInstanceState)
        toolBarTitle = "停车缴费"
    }
}
