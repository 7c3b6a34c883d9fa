package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap (the map engine is a renderer and is not rebuilt). It keeps the
 * overlays, info window, map status, location data, UI settings and listeners that the code sets, and calls the
 * listeners when their event happens: status change start/change/finish (posted to the main looper) after
 * setMapStatus/animateMapStatus, map loaded after the MapView's first layout, and clicks through the perform*
 * methods, which a tap or long press on the MapView also uses.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    static final float MAX_ZOOM = 21f;
    static final float MIN_ZOOM = 3f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, 0f, 0f);
    private InfoWindow infoWindow;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.newOverlay();
        o.map = this;
        overlays.add(o);
        view.invalidate();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        o.map = null;
        view.invalidate();
    }

    public void clear() {
        for (Overlay o : overlays)
            o.map = null;
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.apply(status, view.getWidth(), view.getHeight()));
    }

    /**
     * Jumps straight to the new status through setMapStatus, unlike the SDK, whose
     * animateMapStatus moves the map over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    private void moveTo(final MapStatus s) {
        status = s;
        view.invalidate();
        // The start, change and finish callbacks all run in one posted task with the final status,
        // whereas the SDK reports them as a move begins, goes on and ends.
        handler.post(new Runnable() {
            public void run() {
                OnMapStatusChangeListener l = mapStatusChangeListener;
                if (l != null) {
                    l.onMapStatusChangeStart(s);
                    l.onMapStatusChange(s);
                    l.onMapStatusChangeFinish(s);
                }
            }
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    /** In FOLLOWING mode the map centres on each location that differs from its centre. */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (myLocationEnabled && data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING
                && (data.latitude != status.target.latitude || data.longitude != status.target.longitude))
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        if (myLocationData != null)
            setMyLocationData(myLocationData);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        mapLoadedCallback = l;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        mapStatusChangeListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    // --- what a run or a test reads and does (the real SDK gets these from its renderer) ---

    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : overlays)
            if (o instanceof Marker)
                markers.add((Marker) o);
        return markers;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    public MyLocationConfiguration getMyLocationConfigeration() {
        return myLocationConfiguration;
    }

    public void performMapClick(LatLng point) {
        if (mapClickListener != null)
            mapClickListener.onMapClick(point);
    }

    public boolean performMapPoiClick(MapPoi poi) {
        return mapClickListener != null && mapClickListener.onMapPoiClick(poi);
    }

    public void performMapLongClick(LatLng point) {
        if (mapLongClickListener != null)
            mapLongClickListener.onMapLongClick(point);
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void performTouch(MotionEvent event) {
        if (mapTouchListener != null)
            mapTouchListener.onTouch(event);
    }

    void performMapLoaded() {
        if (mapLoadedCallback != null)
            mapLoadedCallback.onMapLoaded();
    }
}
