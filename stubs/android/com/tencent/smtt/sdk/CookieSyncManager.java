// Stand-in for Tencent X5 (TBS) CookieSyncManager (the SDK is not served), written from this app's
// calls: syncing hands on to the platform's android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CookieSyncManager();
        }
        return sInstance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() must be called first");
        }
        return sInstance;
    }

    /** Writes the web views' cookies to storage now. */
    public void sync() {
        CookieManager.getInstance().flush();
    }
}
