// Stand-in for the Baidu map SDK's Marker (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** An icon pinned to a point; the map tells its marker click listener when it is tapped. */
public final class Marker extends Overlay {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final boolean mPerspective;
    private float mAnchorX;
    private float mAnchorY;

    Marker(LatLng position, BitmapDescriptor icon, boolean perspective, float anchorX, float anchorY) {
        mPosition = position;
        mIcon = icon;
        mPerspective = perspective;
        mAnchorX = anchorX;
        mAnchorY = anchorY;
    }

    /** The point of the icon, as fractions of its width and height, that sits on the position. */
    public void setAnchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isPerspective() {
        return mPerspective;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }
}
