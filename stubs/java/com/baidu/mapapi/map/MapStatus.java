package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu Map SDK's MapStatus: centre, zoom level, overlook (tilt, 0 to -45) and rotation. */
public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;
    public final float rotate;

    MapStatus(LatLng target, float zoom, float overlook, float rotate) {
        this.target = target;
        this.zoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
        this.overlook = overlook;
        this.rotate = rotate;
    }

    /**
     * This stub's Builder can change only the overlook, while the SDK's Builder also sets target,
     * zoom and rotation.
     */
    public static class Builder {
        private final MapStatus from;
        private float overlook;

        public Builder(MapStatus from) {
            this.from = from;
            overlook = from.overlook;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(from.target, from.zoom, overlook, from.rotate);
        }
    }
}
