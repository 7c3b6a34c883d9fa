/*
 * Handles taps on MainActivity's map. A plain tap posts message 102 to leave follow mode, and a
 * tap on a point of interest opens SearchResultActivity for that point.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MainMapClickListener implements BaiduMap.OnMapClickListener {

	final MainActivity activity;

	MainMapClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onMapClick(LatLng latlng) {
		activity.handler.sendEmptyMessage(102);
	}

	@Override
	public boolean onMapPoiClick(MapPoi mappoi) {
		SearchResultActivity.startWithPoi(activity, mappoi);
		return false;
	}
}
