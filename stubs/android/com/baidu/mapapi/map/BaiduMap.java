// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served by any registry here, and its map
// service cannot be reached), written from this app's calls. It draws nothing: it keeps the map's
// status, its overlays and info window, and calls the app's listeners as the real map would. Status
// changes, animated ones too, take effect at once.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** Return true when the click was handled. */
        boolean onMarkerClick(Marker marker);
    }

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;
    /** Pixels across the whole world (360 degrees of longitude) at zoom 0. */
    private static final double WORLD_PIXELS_AT_ZOOM_0 = 256;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    /** Starts over Beijing at zoom 12. */
    private LatLng mTarget = new LatLng(39.914935, 116.403119);
    private float mZoom = 12f;
    private boolean mLoaded;

    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    /** Called once, when the map view has been laid out for the first time. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Whether the map's own points of interest are drawn; the stand-in draws none. */
    public void showMapPoi(boolean isShow) {
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /** Shows the window, replacing the one shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(mTarget, mZoom, visibleBounds(mTarget, mZoom));
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(mOverlays));
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * Taps a marker that is on the map: the marker click listener is told, as when the user taps it.
     * Returns what the listener returned, false when there is none or the marker is not on the map.
     */
    public boolean clickMarker(Marker marker) {
        if (!mOverlays.contains(marker) || mOnMarkerClickListener == null) {
            return false;
        }
        return mOnMarkerClickListener.onMarkerClick(marker);
    }

    void onLaidOut() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        if (mOnMapLoadedCallback != null) {
            mOnMapLoadedCallback.onMapLoaded();
        }
    }

    private void changeStatus(MapStatusUpdate update) {
        MapStatus before = getMapStatus();
        if (update.bounds != null) {
            mTarget = update.bounds.getCenter();
            mZoom = zoomToFit(update.bounds, update.width, update.height);
        }
        if (update.target != null) {
            mTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        MapStatus after = getMapStatus();
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(before);
            mOnMapStatusChangeListener.onMapStatusChange(after);
            mOnMapStatusChangeListener.onMapStatusChangeFinish(after);
        }
    }

    private static double degreesPerPixel(float zoom) {
        return 360 / (WORLD_PIXELS_AT_ZOOM_0 * Math.pow(2, zoom));
    }

    /** The rectangle the map view shows around the centre at that zoom. */
    private LatLngBounds visibleBounds(LatLng target, float zoom) {
        double halfWidth = mMapView.getWidth() / 2.0 * degreesPerPixel(zoom);
        double halfHeight = mMapView.getHeight() / 2.0 * degreesPerPixel(zoom);
        return new LatLngBounds.Builder()
                .include(new LatLng(target.latitude - halfHeight, target.longitude - halfWidth))
                .include(new LatLng(target.latitude + halfHeight, target.longitude + halfWidth))
                .build();
    }

    /** The largest zoom at which the rectangle fits into width x height pixels. */
    private static float zoomToFit(LatLngBounds bounds, int width, int height) {
        if (width <= 0 || height <= 0) {
            return MIN_ZOOM;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double zoom = MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(360 * width / (WORLD_PIXELS_AT_ZOOM_0 * lngSpan)));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, log2(360 * height / (WORLD_PIXELS_AT_ZOOM_0 * latSpan)));
        }
        return (float) Math.max(MIN_ZOOM, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
