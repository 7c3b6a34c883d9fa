package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** Stand-in for the Baidu Map SDK's MapStatusUpdate: a change to apply to the map status. */
public class MapStatusUpdate {
    MapStatus status;
    LatLng target;
    float zoom = Float.NaN;
    LatLngBounds bounds;

    MapStatus apply(MapStatus cur, int width, int height) {
        if (status != null)
            return status;
        LatLng t = target != null ? target : cur.target;
        float z = Float.isNaN(zoom) ? cur.zoom : zoom;
        if (bounds != null) {
            t = bounds.getCenter();
            // At zoom 18 one pixel is about one metre; each level halves or doubles that.
            double h = (bounds.northeast.latitude - bounds.southwest.latitude) * 111000;
            double w = (bounds.northeast.longitude - bounds.southwest.longitude) * 111000 * Math.cos(Math.toRadians(t.latitude));
            // A map not laid out yet is taken as 480 x 800 pixels.
            double mpp = Math.max(w / (width > 0 ? width : 480), h / (height > 0 ? height : 800)) / 0.8;
            z = mpp <= 0 ? BaiduMap.MAX_ZOOM : (float) (18 - Math.log(mpp) / Math.log(2));
        }
        return new MapStatus(t, z, cur.overlook, cur.rotate);
    }
}
