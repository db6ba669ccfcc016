/*
 * Shows short toasts through the application context, skipping null or empty messages. The
 * overloads resolve a string resource or take App.newInstance() as context, then all end in the
 * same empty check.
 */
package com.td.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.td.framework.global.app.App;

/**
 * description ：Toast 工具，空消息不显示
 */
public class T {

    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int msgId) {
        showToast(context, context.getString(msgId));
    }

    public static void showToast(String msg) {
        showToast(App.newInstance(), msg);
    }
}
