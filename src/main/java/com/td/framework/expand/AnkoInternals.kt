/*
 * Builds explicit intents for an activity class and starts them, with or without a request code.
 * Pair arguments become extras through RouterHelper.toBundle.
 */
package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.td.framework.global.router.RouterHelper

/**
 * description ：按类启动 Activity，参数放入 Intent 的 extras
 */
object AnkoInternals {

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    @JvmStatic
    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // When params is empty the bundle step is skipped, so the intent carries no extras.
        if (params.isNotEmpty()) intent.putExtras(RouterHelper.toBundle(*params))
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
