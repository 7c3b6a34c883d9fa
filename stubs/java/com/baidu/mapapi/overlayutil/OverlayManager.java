package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK sample's OverlayManager: it puts a set of overlays on a BaiduMap, fits the map to
 * them, and as the map's marker click listener hands a click on one of its markers to onRouteNodeClick(index of
 * the marker: 0 is the start, the last is the end).
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions o : getOverlayOptions())
            mOverlayList.add(mBaiduMap.addOverlay(o));
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList)
            o.remove();
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        int n = 0;
        for (Overlay o : mOverlayList) {
            List<LatLng> pts = new ArrayList<LatLng>();
            if (o instanceof Marker)
                pts.add(((Marker) o).getPosition());
            else if (o instanceof Polyline)
                pts.addAll(((Polyline) o).getPoints());
            for (LatLng p : pts) {
                b.include(p);
                n++;
            }
        }
        if (n > 0)
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(b.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int i = 0;
        for (Overlay o : mOverlayList) {
            if (o == marker)
                return onRouteNodeClick(i);
            if (o instanceof Marker)
                i++;
        }
        return false;
    }

    public boolean onRouteNodeClick(int index) {
        return false;
    }

    /** The start icon of a route, or null for the default one. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end icon of a route, or null for the default one. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** The route's line, a start marker, a marker where each later step begins, and an end marker. */
    static List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> line, BitmapDescriptor start, BitmapDescriptor end) {
        List<OverlayOptions> out = new ArrayList<OverlayOptions>();
        if (line == null || line.getAllStep() == null || line.getAllStep().isEmpty())
            return out;
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep s : line.getAllStep())
            points.addAll(s.getWayPoints());
        out.add(new PolylineOptions().points(points));
        BitmapDescriptor node = BitmapDescriptorFactory.fromResource(0);
        out.add(new MarkerOptions().position(points.get(0)).icon(start != null ? start : node));
        for (int i = 1; i < line.getAllStep().size(); i++)
            out.add(new MarkerOptions().position(line.getAllStep().get(i).getWayPoints().get(0)).icon(node));
        out.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(end != null ? end : node));
        return out;
    }
}
