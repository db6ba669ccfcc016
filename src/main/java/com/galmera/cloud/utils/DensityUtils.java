/*
 * Converts between dp, sp and pixels using the given context's display metrics. dp uses density;
 * sp uses scaledDensity, which also carries the user's font scale.
 */
package com.galmera.cloud.utils;

import android.content.Context;

/**
 * dp、sp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dpVal) {
        return dp2px(context, (float) dpVal);
    }

    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int spVal) {
        return sp2px(context, (float) spVal);
    }

    public static float px2dp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().density;
    }

    public static float px2sp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
