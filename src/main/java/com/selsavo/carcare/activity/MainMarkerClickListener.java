/*
 * Tapping a marker asks the activity for the matching nearby point and opens its video. Returning
 * true marks the click as handled.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MainMarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final MainActivity activity;

	MainMarkerClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		activity.openVideo(activity.findNearbyPoint(marker));
		return true;
	}
}
