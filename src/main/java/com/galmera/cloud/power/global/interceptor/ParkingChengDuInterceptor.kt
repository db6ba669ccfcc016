/*
 * Applies only when the project id is 99. In that case it interrupts a navigation and starts a
 * replacement route chosen from the target path or from the intent_data_key2 extra. With no match,
 * or for any other project, the postcard continues unchanged.
 */
package com.galmera.cloud.power.global.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.token.TokenHelper

@Interceptor(name = "成都专用拦截器", priority = 0b1010)
class ParkingChengDuInterceptor : IInterceptor {

    /**
     * 物业报修、投诉建议需要特别处理
     */
    private val mNeedTacklePath: Map<String, String> = mapOf(
        "物业报修" to "/Park/CDPropertyRepairs",
        "投诉建议" to "/Park/CDComplaintSuggest"
    )

    /**
     * 需要跳转成都特殊逻辑的页面
     */
    private val targetRouters: Map<String, String> by lazy {
        mapOf(
            "/Park/ParkingMain" to "/Park/CDParkingPage"
        )
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (TokenHelper.getProjectId() == "99") {
            L.e("=========成都天府专用拦截器-开始拦截登陆==============")
            var url: String? = ""
            // Missing extras give null, and a missing key gives the empty string; neither is a key
            // of mNeedTacklePath.
            val clientName = postcard?.extras?.getString("intent_data_key2", "")
            if (targetRouters.containsKey(postcard?.path)) {
                url = targetRouters[postcard?.path]
            }
            // This runs after the path lookup, so a client-name match wins. For example,
            // /Park/ParkingMain with 物业报修 goes to /Park/CDPropertyRepairs.
            if (mNeedTacklePath.containsKey(clientName)) {
                url = mNeedTacklePath[clientName]
            }
            if (url.isNullOrEmpty()) {
                callback?.onContinue(postcard)
                return
            }
            callback?.onInterrupt(RuntimeException("结束上一次路由,避免多次点击造成路由无响应：$postcard"))
            // greenChannel keeps this replacement route from passing through the interceptors
            // again.
            ARouter.getInstance().build(url).greenChannel().navigation()
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
    }
}
