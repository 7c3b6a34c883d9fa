/*
 * Switches MainActivity's map between following the user's location and free movement. The enabled
 * state of myPosButton records which mode is active. Message 101 disables the button and selects
 * FOLLOWING, while message 102 selects NORMAL and re-enables the button.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MyLocationConfiguration;

class MainLocationModeHandler extends Handler {
	final MainActivity activity;

	MainLocationModeHandler(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		if (paramMessage.what == 101) {
			activity.myPosButton.setEnabled(false);
			activity.baiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.FOLLOWING,
							true, null));
		} else if (paramMessage.what == 102) {
			// This check makes repeated 102 messages harmless, since only the first one after a
			// 101 changes anything.
			if (!activity.myPosButton.isEnabled()) {
				activity.myPosButton.setEnabled(true);
				activity.baiduMap
						.setMyLocationConfigeration(new MyLocationConfiguration(
								MyLocationConfiguration.LocationMode.NORMAL,
								true, null));
			}
		}
	}
}
