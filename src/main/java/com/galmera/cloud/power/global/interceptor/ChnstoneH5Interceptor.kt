/*
 * Sends a fixed set of native route paths to H5 pages instead. When a navigation's path is a key
 * of targetPageRouter, the original route is interrupted. A new route to the paired path is then
 * started, carrying the H5 address in the intent_data_key extra. All other paths continue
 * unchanged through the interceptor chain.
 */
package com.galmera.cloud.power.global.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.L
import com.galmera.cloud.power.global.constant.PowerAppConstant

/**
 *  H5页面统一拦截
 */
@Interceptor(name = "示例园区H5拦截器", priority = 0b1011)
class ChnstoneH5Interceptor : IInterceptor {

    private var mContext: Context? = null

    /**
     * Maps each intercepted path to an H5 address and a replacement route path. It is built
     * lazily, so the host is chosen from REQUEST_URL once, on first use, and the map is then
     * reused.
     */
    private val targetPageRouter: Map<String, Pair<String /* url */, String /* path */>> by lazy {
        // The uat test comes first, so a request URL containing uat gets the uat host even if it
        // also holds the production address. A URL matching neither gets the dev host.
        val h5Url = if (PowerAppConstant.REQUEST_URL.contains("uat"))
            "http://h5-uat.example"
        else if (PowerAppConstant.REQUEST_URL.contains("https://www.app.example"))
            "http://h5.example"
        else
            "http://h5-dev.example"

        mapOf(
            "/Park/AccessControl" to ("$h5Url/myDoor" to "/Park/ChnstoneAccessControl"),
            "/Park/ChnstoneAccessControlManager" to ("$h5Url/doorAuth" to "/Park/ChnstoneAccessControlManager"),
            "/Park/VisitorInvited" to ("$h5Url/visitorAdd" to "/Park/ChnstoneVisitorInvited"),
            "/Service/MeetingOrderList" to ("$h5Url/meetingOrderRecord" to "/Park/ChnstoneMeetingOrderList"),
            "/Service/MeetingRoomRentalMain" to ("$h5Url/meetingOrder" to "/Park/ChnstoneMeetingMain"),
            "/Park/VisitorInvitedRecord" to ("$h5Url/visitorRecord" to "/Park/ChnstoneVisitorInvitedRecord"),
            "/Personal/WorkQuery" to ("$h5Url/workOrder" to "/Personal/WorkQuery")
        )
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        L.e("=========开始拦截登陆==============")
        L.e("---当前路由：${postcard?.path}")
        if (targetPageRouter.containsKey(postcard?.path)) {
            // 目标页面改为跳转到对应的H5页面，停止当前路由
            callback?.onInterrupt(RuntimeException("结束上一次路由,避免多次点击造成路由无响应：$postcard"))
            targetPageRouter[postcard?.path]!!.let {
                // greenChannel skips all interceptors, so the replacement route is not intercepted
                // again. /Personal/WorkQuery maps to itself, so without this it would redirect to
                // itself every time.
                ARouter.getInstance().build(it.second).greenChannel()
                    .withString("intent_data_key", it.first)
                    .navigation()
            }
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        mContext = context!!
    }
}
