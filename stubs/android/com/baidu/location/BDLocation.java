// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served by any registry here, and a device
// position cannot be had), written from this app's calls.
package com.baidu.location;

/** One position fix, in degrees. */
public class BDLocation {

    private double mLatitude;
    private double mLongitude;

    public BDLocation() {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
