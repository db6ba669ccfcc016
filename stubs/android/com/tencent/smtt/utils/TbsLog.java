// Stand-in for Tencent X5 (TBS) TbsLog (the SDK is not served), written from this app's calls:
// hands on to android.util.Log.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
