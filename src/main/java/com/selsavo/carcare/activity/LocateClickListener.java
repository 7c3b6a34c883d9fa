package com.selsavo.carcare.activity;

import android.view.View;

import com.baidu.mapapi.map.MyLocationConfiguration;

/**
 * Recentres the main map on the user by switching its location layer to FOLLOWING mode, then
 * disables the my-position button, which nothing here turns back on.
 */
class LocateClickListener implements View.OnClickListener {

	final MainActivity activity;

	LocateClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.baiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
		activity.myPosButton.setEnabled(false);
	}

}
