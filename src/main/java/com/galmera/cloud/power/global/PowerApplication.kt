/*
 * Sets up the process at start: push, the Baidu map SDK, crash reporting, the browser helper, base
 * URLs and version-check settings, and it supplies the network settings that BaseApi registers.
 * Order inside onCreate matters: L.isDebug is set first so push debug mode and HTTP logging follow
 * it, and initUrl runs before UPDATE_IP is built from REQUEST_URL. configBaseUrl returns whatever
 * REQUEST_URL holds at the moment it is asked.
 */
package com.galmera.cloud.power.global

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.squareup.leakcanary.LeakCanary
import com.td.framework.biz.BaseApi
import com.td.framework.biz.NetProvider
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.tencent.bugly.crashreport.CrashReport
import com.galmera.cloud.browser.BrowserUtil
import com.galmera.cloud.merchants.biz.InterfaceErrorInterface
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.biz.interceptor.TokenInterceptor
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.message.push.helper.JpushHelper
import com.galmera.cloud.version.conf.VersionConfig
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.gson.CustGsonConverterFactory

class PowerApplication :App(){

    override fun onCreate() {
        super.onCreate()
        // Set before the SDK calls below, because JPush debug mode and configLogEnable both read
        // this flag.
        L.isDebug = false
        JPushInterface.init(this)
        JPushInterface.setDebugMode(L.isDebug)
        SDKInitializer.initialize(this)
        // 设置使用的坐标类型，包括 BD09LL 和 GCJ02 两种坐标，默认是 BD09LL 坐标。
        SDKInitializer.setCoordType(CoordType.BD09LL)
        JpushHelper.JPUSH_CHANNEL = ""
        initMonitor(this,"YOUR_BUGLY_APP_ID",false)
        BrowserUtil.init(this)
        initUrl()
        PowerAppConstant.share_url = "https://www.vendor.example/power/"
        PowerAppConstant.agreement_url = "https://www.vendor.example/client-agreement.html"
        PowerAppConstant.user_mark = "client"
        PowerAppConstant.member_id = "30"
        VersionConfig.APP_TYPE = "105"
        // Built from REQUEST_URL, so it relies on initUrl having run a few lines above.
        VersionConfig.UPDATE_IP = PowerAppConstant.REQUEST_URL + "system/api/"

        // A lambda, so the authorization is fetched from TokenHelper each time it is invoked
        // rather than once at startup.
        VersionConfig.authorization = {
            TokenHelper.getAuthorization()
        }
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
    }

    private fun initUrl() {
        PowerAppConstant.REQUEST_URL = AppConstantInterface.API_ADMIN
        // The system property park.api.strict overrides this URL; the literal default is used only
        // when the property is unset.
        PowerAppConstant.strict_selection_url = System.getProperty("park.api.strict", "https://www.vendor.example:9003/")
    }

    override fun initNetConfig() {
        BaseApi.registerConfigProvider(object : NetProvider {
            override fun configConverterFactory(): Converter.Factory {
                return CustGsonConverterFactory.create()
            }

            override fun configInterceptors(): Array<Interceptor>? {
                // TokenInterceptor is listed before InterfaceErrorInterface, and this array order
                // is what BaseApi receives.
                return arrayOf<Interceptor>(TokenInterceptor(), InterfaceErrorInterface())
            }

            override fun configHttps(builder: OkHttpClient.Builder?) {

            }

            override fun configLogEnable(): Boolean {
                return L.isDebug
            }

            override fun configBaseUrl(): String {
                return PowerAppConstant.REQUEST_URL
            }

            // 45 * 1000L gives 45,000 ms, that is 45 seconds, the same value
            // configReadTimeoutMills returns.
            override fun configConnectTimeoutMills(): Long = 45 * 1000L

            override fun configCookie(): CookieJar? {
                return null
            }

            override fun configReadTimeoutMills(): Long = 45 * 1000L

        })
    }

    /**
     * The isDebug argument feeds both the debug flag and the development-device flag; onCreate
     * passes false for both.
     */
    private fun initMonitor(context: Context,appKey:String,isDebug: Boolean) {
        //参数2：在Bugly官网创建产品时生成的appID
        //参数3：是否为调试模式
        CrashReport.initCrashReport(context,appKey,isDebug)

        // 设置是否为开发设备
        // 设置后可在Bugly中试验版本中找到该设备的上报日志
        CrashReport.setIsDevelopmentDevice(context,isDebug)
    }
}
