package com.widget.time;

import android.app.Activity;

/**
 * Stand-in for the com.widget.time screen helper (no registry serves it): the screen size in
 * pixels.
 */
public class ScreenInfo {
    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
