/*
 * Parking payment screen reached through the ARouter path /Park/ParkingMain. It reuses the H5 pay
 * base activity and supplies its own layout, toolbar title and target page.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.module.personal.module.user.view.activity.BasePayH5ActivityV2
import com.galmera.cloud.power.park.R

@Route(path = "/Park/ParkingMain", extras = 1001)
class ParkingHomeActivity : BasePayH5ActivityV2() {
    override fun initContentView() {
        setContentView(inflateView(R.layout.activity_c_d_parking_pay))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle("停车缴费")
        // Set before setTargetUrl, so the flag is already false when the target page is assigned.
        mNeedAuthCode = false
        setTargetUrl("https://www.jslife.com.cn/jtc-h5/pay/car-no-pay.html?key=JTC001,p200896067")
    }
}
