/*
 * Any touch on the map while myPosButton is disabled, which means follow mode is on, posts message
 * 102 so that the handler returns the map to normal mode.
 */
package com.selsavo.carcare.activity;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MainMapTouchListener implements BaiduMap.OnMapTouchListener {
	final MainActivity activity;

	MainMapTouchListener(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public void onTouch(MotionEvent paramMotionEvent) {
		if (!activity.myPosButton.isEnabled())
			activity.handler.sendEmptyMessage(102);
	}
}
