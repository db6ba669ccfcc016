/*
 * Base Application that records itself as a global instance, initialises ARouter, then calls the
 * initNetConfig hook.
 */
package com.td.framework.global.app

import android.app.Application
import android.content.res.Resources
import com.alibaba.android.arouter.launcher.ARouter

/**
 * description ：Application 基类，保存全局实例，初始化路由与网络配置
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so initNetConfig can already use newInstance; before onCreate,
        // newInstance throws UninitializedPropertyAccessException.
        instance = this
        ARouter.init(this)
        initNetConfig()
    }

    /**
     * 子类在这里注册网络配置（BaseApi.registerConfigProvider）
     */
    open fun initNetConfig() {
    }

    companion object {

        private lateinit var instance: App

        @JvmStatic
        fun newInstance(): App = instance

        @JvmStatic
        fun getResourses(): Resources = instance.resources
    }
}
