/*
 * Global mutable theme settings: the primary colour resource, white by default, and whether the
 * status bar uses dark content, true by default.
 */
package com.td.framework.global.helper;

/**
 * description ：主题配置，标题栏颜色与状态栏样式
 */
public class ThemHelper {

    /**
     * Holds a colour resource id, not a colour value.
     */
    public static int primaryColor = android.R.color.white;

    public static boolean useDarkStatusBar = true;

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static boolean getUseDarkStatusBar() {
        return useDarkStatusBar;
    }

    public static void setUseDarkStatusBar(boolean dark) {
        useDarkStatusBar = dark;
    }
}
