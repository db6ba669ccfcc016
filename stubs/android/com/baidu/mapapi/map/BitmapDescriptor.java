// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An image for a marker, made by {@link BitmapDescriptorFactory}. */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Frees the image's pixels. */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
