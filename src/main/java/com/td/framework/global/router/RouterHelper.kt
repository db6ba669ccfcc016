/*
 * Wraps ARouter to build postcards for a path, converting Pair arguments into a Bundle. It
 * navigates with or without a context, and it can resolve a path to an explicit Intent without
 * navigating.
 */
package com.td.framework.global.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.global.app.App
import java.io.Serializable

/**
 * description ：ARouter 路由跳转
 */
object RouterHelper {

    @JvmStatic
    fun navigationActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    @JvmStatic
    fun navigationActivityFromPair(path: String, vararg params: Pair<String, Any?>) {
        build(path, *params).navigation()
    }

    @JvmStatic
    fun navigationActivityFromPair(path: String, context: Context, vararg params: Pair<String, Any?>) {
        build(path, *params).navigation(context)
    }

    /**
     * 路由对应的 Intent，不跳转
     */
    @JvmStatic
    fun getIntentFor(path: String): Intent {
        val postcard = ARouter.getInstance().build(path)
        // completion looks up the route and fills in the postcard's destination class.
        LogisticsCenter.completion(postcard)
        // The application context only supplies the package; whoever starts the intent chooses the
        // context.
        return Intent(App.newInstance(), postcard.destination)
    }

    /**
     * with() merges the bundle into the postcard's extras.
     */
    fun build(path: String, vararg params: Pair<String, Any?>): Postcard =
            ARouter.getInstance().build(path).with(toBundle(*params))

    fun toBundle(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
        // Types are checked in order, so a Bundle uses putBundle even though it is Parcelable, and
        // a Parcelable that is also Serializable uses putParcelable. Any other type throws
        // IllegalArgumentException naming the key.
        params.forEach { (key, value) ->
            when (value) {
                // Null is stored with putSerializable, so the key is present with a null value.
                null -> putSerializable(key, null)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Bundle -> putBundle(key, value)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                else -> throw IllegalArgumentException("不支持的参数类型：$key = ${value.javaClass.name}")
            }
        }
    }
}
