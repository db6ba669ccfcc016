// Stand-in for SmartRefreshLayout 1.x's SmartUtil (com.scwang.smartrefresh, not served), written from
// this app's calls.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    /** Converts dp to whole pixels at the screen's density, rounding to the nearest pixel. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
