/*
 * Stores in SPUtils whether the guide and the platform tip still need showing; each finish call
 * writes the value its check treats as done.
 */
package com.galmera.cloud.power.module.guide

import com.td.framework.global.app.App
import com.td.framework.utils.SPUtils

object GuideHelper {

    private var NOW_VERSION = 100

    private var VERSION_KEY = "power_guide_version_key"
    private var APP_TIP_KEY = "power_app_tip_key"

    //是否需要引导页
    fun needToGuide(): Boolean {
        // Any stored version other than NOW_VERSION, including the 0 passed as default, makes the
        // guide due, so raising NOW_VERSION shows it again.
        return (SPUtils.get(App.newInstance(), VERSION_KEY, 0) as Int != NOW_VERSION)
    }

    fun finishGuide() {
        SPUtils.put(App.newInstance(), VERSION_KEY, NOW_VERSION)
    }

    //是否需要平台弹窗
    fun needToAppTip(): Boolean {
        return SPUtils.get(App.newInstance(), APP_TIP_KEY, true) as Boolean
    }

    fun finishAppTip() {
        SPUtils.put(App.newInstance(), APP_TIP_KEY, false)
    }

}
