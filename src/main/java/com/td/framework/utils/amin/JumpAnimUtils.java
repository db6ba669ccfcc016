/*
 * Applies the system fade-in and fade-out pair to an activity switch; both methods are identical
 * and take effect when called right after startActivity or finish.
 */
package com.td.framework.utils.amin;

import android.app.Activity;

/**
 * description ：Activity 跳转动画
 */
public class JumpAnimUtils {

    public static void jumpTo(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void out(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
