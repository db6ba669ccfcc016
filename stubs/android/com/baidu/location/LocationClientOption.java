// Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served by any registry here, and a device
// position cannot be had), written from this app's calls.
package com.baidu.location;

/** How a {@link LocationClient} locates: coordinate type, GPS use and the interval between fixes. */
public class LocationClientOption {

    private String mCoorType = "gcj02";
    private boolean mOpenGps;
    private int mScanSpan;

    /** "bd09ll", "bd09" or "gcj02". */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    /** Milliseconds between fixes; 0 asks for a single fix. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }
}
