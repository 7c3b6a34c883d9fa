/*
 * Once the Baidu map has loaded, places the compass at 35 by 60 dp and the scale control 8 dp from
 * the left and 205 dp above the given height.
 */
package com.selsavo.carcare.activity;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;

class MapLoadedListener implements OnMapLoadedCallback {

    final SearchResultActivity activity;
    private final int height;

    MapLoadedListener(SearchResultActivity activity, int height)
    {
        this.activity = activity;
        this.height = height;
    }

    @Override
    public void onMapLoaded() {
        Point compassPoint = new Point(activity.dpToPx(35), activity.dpToPx(60));
        activity.uiSettings.setCompassPosition(compassPoint);
        // The dp offset is converted to pixels before it is subtracted, so height must already be
        // in pixels.
        activity.mapView.setScaleControlPosition(new Point(activity.dpToPx(8), height - activity.dpToPx(205)));
    }
}
