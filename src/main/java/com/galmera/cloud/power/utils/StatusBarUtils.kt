/*
 * Adjusts the status bar look and measures the navigation bar for an activity;
 * getNavigationBarHeight depends on checkHasNavigationBar, which compares the full display size
 * with the usable size.
 */
package com.galmera.cloud.power.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.td.framework.expand.getResourceColor
import com.galmera.cloud.power.provider.R

object StatusBarUtils {

    fun setStatusBarBackground(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = activity.getResourceColor(R.color.backgroundColor)
            if (dark) {
                // LIGHT_STATUS_BAR gives dark icons over the background color set above; each
                // branch assigns the whole flag value, so the else branch also clears that flag.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    fun checkHasNavigationBar(activity: Activity): Boolean {
        val windowManager = activity.windowManager
        val d = windowManager.defaultDisplay

        val realDisplayMetrics = DisplayMetrics()
        // Below API 17 the real metrics stay zero, so both differences below are negative and the
        // result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(realDisplayMetrics)
        }

        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels

        val displayMetrics = DisplayMetrics()
        d.getMetrics(displayMetrics)

        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels

        // A real height of 2340 pixels against a usable height of 2210 pixels gives 130 > 0, so
        // some screen area is treated as a navigation bar.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    fun getNavigationBarHeight(activity: Activity): Int {
        val resources = activity.resources
        // getIdentifier returns 0 when the platform dimension is absent; that case, or no detected
        // bar, gives 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && checkHasNavigationBar(activity)) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
}
