package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Stand-in for the Baidu Map SDK's Polyline (a route line). */
public class Polyline extends Overlay {
    private final List<LatLng> points;
    final int color;

    Polyline(List<LatLng> points, int color) {
        this.points = points;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
