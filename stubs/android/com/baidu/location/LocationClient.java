// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served by any registry here, and a device
// position cannot be had), written from this app's calls.
// The device's position is handed in with setLocation (by a test, or by whatever stands in for the
// device); every started client reports it to its listeners.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> sStarted = new ArrayList<>();
    private static BDLocation sLocation;

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    /** With a single-fix option, the client reports once per start. */
    private boolean mReported;

    public LocationClient(Context context) {
    }

    /**
     * Sets the device's position (null: none known). Every started client reports it now; one that
     * asked for a single fix and has had it reports nothing more until it is started again.
     */
    public static void setLocation(BDLocation location) {
        List<LocationClient> started;
        synchronized (LocationClient.class) {
            sLocation = location;
            started = new ArrayList<>(sStarted);
        }
        if (location != null) {
            for (LocationClient client : started) {
                client.report(location);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /** Starts locating; a position already known is reported at once. */
    public void start() {
        BDLocation location;
        synchronized (LocationClient.class) {
            if (!sStarted.contains(this)) {
                sStarted.add(this);
            }
            mReported = false;
            location = sLocation;
        }
        if (location != null) {
            report(location);
        }
    }

    public void stop() {
        synchronized (LocationClient.class) {
            sStarted.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (LocationClient.class) {
            return sStarted.contains(this);
        }
    }

    private void report(BDLocation location) {
        if (mOption.getScanSpan() < 1000 && mReported) {
            return;
        }
        mReported = true;
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
