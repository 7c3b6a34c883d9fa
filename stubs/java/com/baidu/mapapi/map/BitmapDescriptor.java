package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's BitmapDescriptor: it holds the drawable resource id it was made from (0 = default icon). */
public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
