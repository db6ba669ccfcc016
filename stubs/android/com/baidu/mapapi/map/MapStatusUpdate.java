// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change to the map's status, made by {@link MapStatusUpdateFactory}. */
public final class MapStatusUpdate {

    /** The new centre, or null to keep it. */
    final LatLng target;
    /** The new zoom level, or null to keep it. */
    final Float zoom;
    /** A rectangle to fit into {@link #width} x {@link #height} pixels, or null. */
    final LatLngBounds bounds;
    final int width;
    final int height;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }
}
