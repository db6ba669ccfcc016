/*
 * Looks up this app's own PackageInfo from the PackageManager by the context's package name, with
 * flags 0, and returns null instead of throwing when the lookup fails.
 */
package com.td.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * description ：应用信息
 */
public class AppUtil {

    /**
     * 本应用的包信息，读取失败时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
