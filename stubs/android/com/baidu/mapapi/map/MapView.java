// Stand-in for the Baidu map SDK's MapView (the SDK is not served by any registry here, and its map
// service cannot be reached), written from this app's calls. It draws no map; it holds the BaiduMap
// that keeps the map's state, and tells it when the view is first laid out (the map has loaded).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Whether the zoom buttons are drawn; the stand-in draws none. */
    public void showZoomControls(boolean show) {
    }

    /** Whether the scale bar is drawn; the stand-in draws none. */
    public void showScaleControl(boolean show) {
    }

    /** The stand-in has no renderer to resume, pause or free, so these three do nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.onLaidOut();
    }
}
