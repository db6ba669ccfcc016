/*
 * Navigation helpers over ARouter postcards built by RouterHelper.build, which packs Pair
 * arguments into a Bundle. Context variants navigate from the receiver and Fragment variants from
 * requireActivity. ForResult variants pass a request code to the starting activity.
 * startActivityForResult skips ARouter and starts an activity class through AnkoInternals.
 */
@file:JvmName("RouterExpand")

package com.td.framework.expand

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.td.framework.global.router.RouterHelper

/**
 * description ：ARouter 跳转扩展，参数以 Pair 传入
 */
fun Context.navigationActivity(path: String) {
    RouterHelper.build(path).navigation(this)
}

fun Fragment.navigationActivity(path: String) {
    // requireActivity throws IllegalStateException if the fragment is detached.
    RouterHelper.build(path).navigation(requireActivity())
}

@JvmName("navigationActivityWith")
fun navigationActivity(context: Context, path: String) {
    context.navigationActivity(path)
}

fun Context.navigationActivityFromPair(routePath: String, vararg params: Pair<String, Any?>) {
    RouterHelper.build(routePath, *params).navigation(this)
}

fun Fragment.navigationActivityFromPair(routePath: String, vararg params: Pair<String, Any?>) {
    RouterHelper.build(routePath, *params).navigation(requireActivity())
}

@JvmName("navigationActivityFromPairWith")
fun navigationActivityFromPair(context: Context, path: String, vararg params: Pair<String, Any?>) {
    context.navigationActivityFromPair(path, *params)
}

/**
 * Both Java twins share this name; their JVM signatures still differ because the first parameter
 * is Context in one and Fragment in the other.
 */
@JvmName("navigationActivityFromPairWith")
fun navigationActivityFromPair(fragment: Fragment, path: String, vararg params: Pair<String, Any?>) {
    fragment.navigationActivityFromPair(path, *params)
}

fun Activity.navigationActivityFromPairForResult(routePath: String, requestCode: Int, vararg params: Pair<String, Any?>) {
    RouterHelper.build(routePath, *params).navigation(this, requestCode)
}

fun Fragment.navigationActivityFromPairForResult(routePath: String, requestCode: Int, vararg params: Pair<String, Any?>) {
    // The host activity starts the route, so the result goes to the activity's onActivityResult,
    // not to the fragment's.
    RouterHelper.build(routePath, *params).navigation(requireActivity(), requestCode)
}

fun navigationActivityForResult(activity: Activity, path: String, requestCode: Int) {
    RouterHelper.build(path).navigation(activity, requestCode)
}

/**
 * Inline with reified T gives the concrete class at the call site.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)
}
