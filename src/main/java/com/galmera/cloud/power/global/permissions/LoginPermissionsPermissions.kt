/*
 * Guards navigation behind login. When the user is not logged in and the postcard's extra is not
 * 1000, any path other than the login and main pages is interrupted and replaced by a route to
 * /entrance/login. Logged-in users always pass through.
 */
package com.galmera.cloud.power.global.permissions

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.token.TokenHelper

@Interceptor(name = "登陆拦截器", priority = 0b1001)
class LoginPermissionsPermissions : IInterceptor {

    private var mContext: Context? = null

    override fun process(postcard: Postcard, callback: InterceptorCallback?) {
        L.e("=========开始拦截登陆==============")
        L.e("---当前路由：${postcard.path}")
        val extra = postcard.extra
        // extra 为 1000 的路由不做登陆检查
        if (extra != 1000 && !TokenHelper.isLogined()) {
            // Both paths stay reachable while logged out, so a normal navigation to the login page
            // is not itself redirected.
            if (postcard.path == "/entrance/login" || postcard.path == "/App/Main") {
                callback?.onContinue(postcard)
            } else {
                L.e("---跳转登陆")
                callback?.onInterrupt(RuntimeException("结束上一次路由,避免多次点击造成路由无响应：$postcard"))
                // greenChannel sends this redirect past every interceptor, so it is not checked
                // again.
                ARouter.getInstance().build("/entrance/login")
                    .greenChannel()
                    .navigation()
            }
        } else {
            callback?.onContinue(postcard)
        }
        L.e("=========结束拦截登陆==============")
    }

    override fun init(context: Context) {
        mContext = context
        L.e("=========初始化登陆拦截器============")
    }

}
