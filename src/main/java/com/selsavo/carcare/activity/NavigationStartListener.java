/*
 * Baidu navigation launch callback. When the SDK is ready to open the navigator, it sets
 * "locate_mode" in the SDK's config bundle from the flag given at construction. It then starts
 * BNavigatorActivity with that bundle as extras.
 */
package com.selsavo.carcare.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.selsavo.cyxxm.navi.BNavigatorActivity;

class NavigationStartListener implements BaiduNaviManager.OnStartNavigationListener {
	final CalcRouteActivity activity;
	private final boolean locateFlag;

	NavigationStartListener(CalcRouteActivity calcRouteActivity,
			boolean mLocateFlag) {
		activity = calcRouteActivity;
		locateFlag = mLocateFlag;
	}

	@Override
	public void onJumpToDownloader() {

	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {
		if (!locateFlag) {
			configParams.putInt("locate_mode", 2);
		} else {
			configParams.putInt("locate_mode", 1);
		}

		Intent intent = new Intent(activity, BNavigatorActivity.class);
		// The SDK's own parameters pass through unchanged apart from locate_mode.
		intent.putExtras(configParams);
		activity.startActivity(intent);
	}
}
