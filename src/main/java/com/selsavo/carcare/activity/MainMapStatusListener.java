/*
 * Keeps MainActivity's map controls in step with the map. Every status change refreshes the zoom
 * buttons and the 2D/3D button image, and a finished move can start a nearby search.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.selsavo.cyxxm.R;

/**
 * 地图状态改变监听
 */
class MainMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final MainActivity activity;

	MainMapStatusListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
		activity.zoomControlsView.updateZoomButtons(arg0);
		if (arg0.overlook == 0) {
			activity.twoD3DButton.setBackgroundResource(R.drawable.main_2d);
		} else {
			activity.twoD3DButton.setBackgroundResource(R.drawable.main_3d);
		}
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Searches around the new centre only while globalEyeOpen is set, and only once per
		// finished move rather than on every intermediate change.
		if (activity.globalEyeOpen) {
			activity.searchNearby(arg0.target);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
	}
}
