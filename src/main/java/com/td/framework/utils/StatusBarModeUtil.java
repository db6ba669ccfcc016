/*
 * Forwards to the statusbar package's StatusBarModeUtil, keeping this package path working.
 */
package com.td.framework.utils;

import android.app.Activity;

/**
 * description ：状态栏深色文字模式（旧包名）
 */
public class StatusBarModeUtil {

    public static void StatusBarLightMode(Activity activity) {
        com.td.framework.utils.statusbar.StatusBarModeUtil.StatusBarLightMode(activity);
    }
}
