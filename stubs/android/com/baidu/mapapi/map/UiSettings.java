// Stand-in for the Baidu map SDK's UiSettings (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

/** Which map controls and gestures are on. */
public final class UiSettings {

    private boolean mCompassEnabled = true;
    private boolean mZoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }
}
