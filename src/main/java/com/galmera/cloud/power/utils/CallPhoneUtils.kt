/*
 * Passes the phone number, possibly null, to the Context extension makeCall.
 */
package com.galmera.cloud.power.utils

import android.content.Context
import com.td.framework.expand.makeCall

/**
 * 拨打电话：打开拨号界面并填入号码
 */
object CallPhoneUtils {

    @JvmStatic
    fun callPhone(context: Context, phone: String?) {
        context.makeCall(phone)
    }
}
