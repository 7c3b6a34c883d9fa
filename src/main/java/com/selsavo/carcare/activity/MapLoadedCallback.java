/*
 * When the Baidu map finishes loading, places CalcRouteActivity's compass at (35 dp, 90 dp). It
 * puts the scale control 8 dp from the left, at 190 dp less than the height passed in. Each value
 * is converted to pixels with dpToPx.
 */
package com.selsavo.carcare.activity;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	final CalcRouteActivity activity;
	private final int screenHeight;

	MapLoadedCallback(CalcRouteActivity calcRouteActivity,
			int height) {
		activity = calcRouteActivity;
		screenHeight = height;
	}

	@Override
	public void onMapLoaded() {
		Point ptCompass = new Point(activity.dpToPx(35.0f), activity.dpToPx(90.0f));
		activity.uiSettings.setCompassPosition(ptCompass);

		Point ptLeft = new Point(activity.dpToPx(8.0f), screenHeight
				- activity.dpToPx(190.0f));
		activity.mapView.setScaleControlPosition(ptLeft);
	}
}
