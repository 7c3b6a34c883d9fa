/*
 * A long press on MainActivity's map opens SearchResultActivity aimed at the pressed coordinate.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class MainMapLongClickListener implements BaiduMap.OnMapLongClickListener {

	final MainActivity activity;

	MainMapLongClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onMapLongClick(LatLng latlng) {
		SearchResultActivity.startWithTarget(activity, latlng);
	}
}
