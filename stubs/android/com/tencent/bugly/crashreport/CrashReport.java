package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash reporting. The real SDK sends reports to its maker's servers, which no
 * machine here may reach, so this one writes what would be reported to the log instead.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String appId;
    private static boolean developmentDevice;

    public static void initCrashReport(Context context, String crashAppId, boolean isDebug) {
        appId = crashAppId;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception (app " + appId + ", development device " + developmentDevice + ")", throwable);
    }
}
