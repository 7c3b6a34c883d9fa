/*
 * Takes the server's version reply for MyAboutActivity and normalizes the version string. It
 * writes the result back into the VersionInfo and hands that object to UpdateManager.checkUpdate.
 * If no update is reported, a toast says the installed version is current. Failures dismiss the
 * progress dialog and toast the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UpdateManager;
import com.selsavo.cyxxm.api.VersionInfo;

class MyAboutVersionCallback extends ApiCallback {
	final MyAboutActivity activity;

	MyAboutVersionCallback(MyAboutActivity paramMyAboutActivity) {
		activity = paramMyAboutActivity;
	}

	public void checkVersion(VersionInfo versionInfo) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// Strip the build suffix, the platform prefix and a leading "V"
		String fullVersion = versionInfo.version;
		String[] buildParts = fullVersion.split(" build");
		String version = fullVersion;
		// Worked example: "For Android v1.2.3 build 45" splits to "For Android v1.2.3", and the
		// prefix step drops its first 13 characters, leaving "1.2.3". Likewise, "V2.0" becomes
		// "2.0".
		if (buildParts.length > 1) {
			version = buildParts[0];
		}
		if (version.indexOf("For Android v") != -1) {
			version = version.substring("For Android v".length());
		}
		if (version.indexOf("V") == 0) {
			version = version.substring(1);
		}
		// The received VersionInfo is changed in place, so checkUpdate sees the shortened version.
		versionInfo.version = version;
		boolean hasUpdate = UpdateManager.getInstance().checkUpdate(activity,
				versionInfo);
		if (!hasUpdate)
			activity.showToast("您已安装最新版本");
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object result) {
		checkVersion((VersionInfo) result);
	}
}
