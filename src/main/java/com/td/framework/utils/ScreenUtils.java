/*
 * Returns the current display width and height in pixels from the DisplayMetrics of the context's
 * resources.
 */
package com.td.framework.utils;

import android.content.Context;

/**
 * description ：屏幕宽高，单位 px
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
