// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** Decodes a drawable or mipmap of the app (needs {@link SDKInitializer#initialize} first). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(
                BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resourceId));
    }

    /** Takes a copy, so the caller may recycle its bitmap afterwards. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(image.getConfig(), false));
    }
}
