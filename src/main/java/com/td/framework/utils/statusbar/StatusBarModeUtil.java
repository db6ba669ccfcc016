/*
 * Switches the status bar to dark icons and text by adding SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the
 * decor view's flags, keeping any flags already set.
 */
package com.td.framework.utils.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * description ：状态栏深色文字模式
 */
public class StatusBarModeUtil {

    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
