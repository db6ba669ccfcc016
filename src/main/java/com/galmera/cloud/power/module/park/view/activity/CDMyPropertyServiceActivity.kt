/*
 * Opens the 我的服务 property-service H5 page without an authorization code and passes the logged-in
 * user's id as clientId. Both fields are set before super.onCreate because the base decides what
 * to load there.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.park.R

/**
 *
 * 我的物业服务
 */
@Route(path = "/Park/CDMyProperty")
class CDMyPropertyServiceActivity : BasePayH5Activity() {

    /**
     *
     * 初始化布局文件
     */
    override fun initContentView() = setContentView(inflateView(R.layout.activity_c_d_parking_pay))

    override fun onCreate(savedInstanceState: Bundle?) {
        mNeedAuthCode = false
        targetUrl = "http://203.0.113.10/sr/h5/srApply.html?clientId=${TokenHelper.tokenInfo?.userid}&accessToken=YOUR_ACCESS_TOKEN&orgType=ZY&menuName=我的服务&requirementType=CUST&isShowMenu=0#/"
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, once the base has set up the layout.
        toolBarTitle = "我的服务"
    }
}
