/*
 * Context, View and Fragment helpers for dp/px/sp conversion, colour lookup, short toasts and
 * opening the dialer. Several extensions also have a top-level twin that takes the receiver as its
 * first parameter, so Java code can call it as a plain static method.
 */
@file:JvmName("ContextExpand")

package com.td.framework.expand

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.T

/**
 * description ：Context 扩展：尺寸换算、取颜色、提示、拨号
 */

/** dp 转 px */
fun Context.dp2px(dpValue: Int): Int = DensityUtils.dp2px(this, dpValue.toFloat())

@JvmName("dp2pxWith")
fun dp2px(context: Context, dpValue: Int): Int = context.dp2px(dpValue)

/** View 中按其 Context 把 dp 转为 px，结果为浮点数 */
fun View.dp2px(dpValue: Int): Float = context.dp2px(dpValue).toFloat()

/** px 转 dp */
fun Context.px2dp(pxValue: Int): Float = DensityUtils.px2dp(this, pxValue.toFloat())

/**
 * Renamed for the same signature clash as dp2pxWith.
 */
@JvmName("px2dpWith")
fun px2dp(context: Context, pxValue: Int): Float = context.px2dp(pxValue)

/** px 转 sp */
fun Context.px2sp(pxValue: Int): Float = pxValue / resources.displayMetrics.scaledDensity

/**
 * Uses the view's own context, so its scaledDensity applies, which includes the user's font scale;
 * for example, 30 px at scaledDensity 3.0 gives 10 sp.
 */
fun View.px2sp(pxValue: Int): Float = context.px2sp(pxValue)

/** 取颜色值 */
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@JvmName("getColorCompatWith")
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = context.getColorCompat(colorRes)

/** 取颜色值 */
fun Context.getResourceColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.getResourceColor(@ColorRes colorRes: Int): Int = requireContext().getResourceColor(colorRes)

@JvmName("getResourceColorWith")
fun getResourceColor(context: Context, @ColorRes colorRes: Int): Int = context.getResourceColor(colorRes)

/** 短提示 */
fun Context.showText(msg: String) {
    T.showToast(this, msg)
}

/** 打开拨号界面并填入号码 */
fun Context.makeCall(phone: String?) {
    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
    // startActivity throws ActivityNotFoundException if no app handles it.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

@JvmName("makeCallWith")
fun makeCall(context: Context, number: String?) {
    context.makeCall(number)
}
