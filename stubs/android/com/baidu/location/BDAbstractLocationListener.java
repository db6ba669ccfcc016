// Stand-in for the Baidu location SDK's BDAbstractLocationListener (the SDK is not served by any registry here, and a device
// position cannot be had), written from this app's calls.
package com.baidu.location;

/** Told each position fix a started {@link LocationClient} gets. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
