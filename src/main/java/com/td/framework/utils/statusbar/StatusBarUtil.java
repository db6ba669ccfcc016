/*
 * Colors the status bar, or makes it transparent, through the window's own status bar color, and
 * can push one view below the bar. Both entry points ask the window to draw the system bar
 * background and drop the translucent flag before setting a color. setTranslucentForImageView also
 * lays content out under the bar and adds the status bar height, read from the system dimen, to
 * the given view's top margin.
 */
package com.td.framework.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * description ：状态栏颜色与透明
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // withAlpha darkens the color rather than making it see-through; alpha 0 keeps it as
        // given.
        window.setStatusBarColor(withAlpha(color, statusBarAlpha));
    }

    /**
     * 状态栏透明，内容延伸到状态栏下；needOffsetView 下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Black at the given alpha, so 0 leaves the bar fully transparent over the content beneath
        // it.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The tag stored under the view's own id marks the offset as applied, so calling this
        // again does not add the margin twice.
        if (needOffsetView != null && needOffsetView.getTag(needOffsetView.getId()) == null) {
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            // Only margin-bearing layout params are shifted; with other params the view is still
            // tagged.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(activity);
            }
            needOffsetView.setTag(needOffsetView.getId(), true);
        }
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, 0, needOffsetView);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system has no status_bar_height dimen.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static int withAlpha(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Example: color (200, 100, 50) with alpha 51 gives factor 0.8 and (160, 80, 40); adding
        // 0.5 before truncation rounds each channel, and Color.rgb makes the result opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
