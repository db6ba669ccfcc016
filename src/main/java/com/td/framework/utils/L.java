/*
 * Wraps Android's Log so info and debug output can be turned off through the public isDebug flag,
 * while the error methods write with no check. Every message passes through String.valueOf, so a
 * null message logs as "null" instead of failing.
 */
package com.td.framework.utils;

import android.util.Log;

/**
 * description ：日志工具，isDebug 为 false 时只输出错误日志
 */
public class L {

    private static final String TAG = "TD";

    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
