// Stand-in for the Baidu map SDK's LatLng (the SDK is not served by any registry here), written from
// this app's calls.
package com.baidu.mapapi.model;

import java.io.Serializable;

/** A point on the map in degrees. */
public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
