package com.selsavo.cyxxm.activity.history;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A serialisable map point (bd09ll), passed as the "pos" extra and kept as the last known location.
 */
public class GeoPoint implements Serializable {
    public double longitude;
    public double latitude;

    public static GeoPoint fromLatLng(LatLng latLng) {
        GeoPoint point = new GeoPoint();
        point.longitude = latLng.longitude;
        point.latitude = latLng.latitude;
        return point;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * False for the empty point (0, 0) and for the near-zero values a failed location fix gives.
     */
    public boolean isValid() {
        return Math.abs(latitude) > 1e-6 && Math.abs(longitude) > 1e-6;
    }
}
