/*
 * Feeds each location fix into MainActivity. It updates the map's location marker and copies the
 * latitude, longitude and city into the activity and into ImageUtils. On the first fix it posts
 * message 101, which switches the map to follow mode. Fixes are dropped while the location is null
 * or mapView is absent.
 */
package com.selsavo.carcare.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.selsavo.cyxxm.util.ImageUtils;

public class MainLocationListener implements BDLocationListener {

	final MainActivity activity;

	public MainLocationListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onReceiveLocation(BDLocation bdlocation) {

		if (bdlocation != null && activity.mapView != null) {
			MyLocationData mylocationData = (new MyLocationData.Builder())
					.accuracy(bdlocation.getRadius()).direction(100.0F)
					.latitude(bdlocation.getLatitude())
					.longitude(bdlocation.getLongitude()).build();

			activity.baiduMap.setMyLocationData(mylocationData);
			activity.currentPoint.latitude = bdlocation.getLatitude();
			activity.currentPoint.longitude = bdlocation.getLongitude();
			activity.city = bdlocation.getCity();

			ImageUtils.setLocation(activity.currentPoint);
			ImageUtils.setCityName(activity.city);
			// Clearing awaitingFirstFix here means 101 is posted once, so later fixes never turn
			// follow mode back on after the user has left it.
			if (activity.awaitingFirstFix) {
				activity.awaitingFirstFix = false;
				activity.handler.sendEmptyMessage(101);
			}
		}
	}
}
