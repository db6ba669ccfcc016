// Stand-in for the Baidu map SDK's Overlay (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn over the map, carrying the app's own data in its extra info. */
public abstract class Overlay {

    private Bundle mExtraInfo;

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
