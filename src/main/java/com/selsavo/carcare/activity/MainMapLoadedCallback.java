package com.selsavo.carcare.activity;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;

class MainMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	private final int mapHeight;
	final MainActivity activity;

	MainMapLoadedCallback(MainActivity paramMainActivity,
			int paramInt) {
		activity = paramMainActivity;
		mapHeight = paramInt;
	}

	@Override
	public void onMapLoaded() {
		Point localPoint = new Point(activity.dpToPx(35.0F),
				activity.dpToPx(90.0F));
		activity.uiSettings.setCompassPosition(localPoint);
		int i = activity.dpToPx(52.0F);
		int j = mapHeight - activity.dpToPx(113.0F);
		activity.mapView.setScaleControlPosition(new Point(i, j));
	}
}
