package com.baidu.mapapi.map;

import android.graphics.Point;

/** Stand-in for the Baidu Map SDK's UiSettings: it keeps the settings it is given. */
public class UiSettings {
    public boolean compassEnabled;
    public Point compassPosition;
    public boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setCompassPosition(Point p) {
        compassPosition = p;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
