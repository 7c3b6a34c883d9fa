/*
 * Once the map has loaded, places its compass at 35 by 90 dp. The scale control goes 52 dp from
 * the left and 113 dp above the map height given at construction.
 */
package com.selsavo.carcare.activity;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;

class MainMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	private final int mapHeight;
	final MainActivity activity;

	MainMapLoadedCallback(MainActivity paramMainActivity,
			int height) {
		activity = paramMainActivity;
		mapHeight = height;
	}

	@Override
	public void onMapLoaded() {
		Point compassPoint = new Point(activity.dpToPx(35.0F),
				activity.dpToPx(90.0F));
		activity.uiSettings.setCompassPosition(compassPoint);
		int scaleX = activity.dpToPx(52.0F);
		// For a mapHeight of 1000 px where dpToPx(113) returns 226, the scale control sits at y
		// 774.
		int scaleY = mapHeight - activity.dpToPx(113.0F);
		activity.mapView.setScaleControlPosition(new Point(scaleX, scaleY));
	}
}
