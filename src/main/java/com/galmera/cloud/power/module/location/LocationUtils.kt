/*
 * Starts a one-shot Baidu location request whose result arrives asynchronously in the caller's
 * listener.
 */
package com.galmera.cloud.power.module.location

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.td.framework.global.app.App

/**
 * 百度定位
 */
object LocationUtils {

    /**
     * 单次定位（百度经纬度坐标 bd09ll），定位结果交给 listener
     */
    fun initLocationOption(listener: BDAbstractLocationListener) {
        val client = LocationClient(App.newInstance())
        // bd09ll returns Baidu latitude and longitude, GPS is allowed, and a scanSpan of 0 asks
        // for a single fix rather than periodic updates.
        client.locOption = LocationClientOption().apply {
            coorType = "bd09ll"
            isOpenGps = true
            scanSpan = 0
        }
        // The listener is registered before start, so it is already in place when the single
        // result arrives.
        client.registerLocationListener(listener)
        client.start()
    }
}
