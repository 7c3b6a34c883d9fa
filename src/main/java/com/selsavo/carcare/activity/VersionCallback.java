/*
 * Normalizes the version string from a version-check reply and hands the info to UpdateManager to
 * decide on an update. A failed check is ignored.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UpdateManager;
import com.selsavo.cyxxm.api.VersionInfo;

class VersionCallback extends ApiCallback {

	final MainActivity activity;

	VersionCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

	public void showUpdate(VersionInfo info) {
		// Example: "For Android v2.1 build 35" becomes "For Android v2.1" and then "2.1"; "V3.0
		// build 7" becomes "V3.0" and then "3.0".
		String version = info.version;
		String[] parts = version.split(" build");
		if (parts.length > 1) {
			version = parts[0]; // 去掉build号
		}
		if (version.contains("For Android v")) {
			version = version.substring("For Android v".length());
		}
		if (version.startsWith("V")) {
			version = version.substring(1);
		}
		// The version is written back into the same info object before checkUpdate reads it.
		info.version = version;
		UpdateManager.getInstance().checkUpdate(activity, info);
	}

	@Override
	public void onSuccess(Object data) {
		showUpdate((VersionInfo)data);
	}
}
