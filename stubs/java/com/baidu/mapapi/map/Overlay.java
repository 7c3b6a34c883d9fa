package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap until it is removed. */
public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null)
            map.removeOverlay(this);
    }
}
