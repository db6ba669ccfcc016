/*
 * Converts between dp and pixels using the display density; dp2px adds 0.5 before truncating, so
 * 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package com.td.framework.utils;

import android.content.Context;

/**
 * description ：dp、sp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().density;
    }
}
