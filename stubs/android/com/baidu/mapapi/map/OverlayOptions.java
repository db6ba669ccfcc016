// Stand-in for the Baidu map SDK's OverlayOptions (the SDK is not served by any registry here), written
// from this app's calls.
package com.baidu.mapapi.map;

/** Describes an overlay; {@link BaiduMap#addOverlay} makes the overlay from it. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
