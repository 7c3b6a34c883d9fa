package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UpdateManager;
import com.selsavo.cyxxm.api.VersionInfo;

class MyAboutVersionCallback extends ApiCallback {
	final MyAboutActivity activity;

	MyAboutVersionCallback(MyAboutActivity paramMyAboutActivity) {
		activity = paramMyAboutActivity;
	}

	public void checkVersion(VersionInfo paramVersionInfo) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// Strip the build suffix, the platform prefix and a leading "V"
		String str1 = paramVersionInfo.version;
		String[] arrayOfString1 = str1.split(" build");
		String str2 = str1;
		int i = arrayOfString1.length;
		int j = 1;
		if (i > j) {
			String[] arrayOfString2 = str1.split(" build");
			int k = 0;
			str2 = arrayOfString2[k];
		}
		int m = str2.indexOf("For Android v");
		int n = -1;
		if (m != n) {
			int i1 = "For Android v".length();
			str2 = str2.substring(i1);
		}
		if (str2.indexOf("V") == 0) {
			int i2 = str2.length();
			str2 = str2.substring(j, i2);
		}
		paramVersionInfo.version = str2;
		boolean bool = UpdateManager.getInstance().checkUpdate(activity,
				paramVersionInfo);
		if (!bool)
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
