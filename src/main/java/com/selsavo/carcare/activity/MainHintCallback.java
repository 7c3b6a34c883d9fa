/*
 * Handles the reply to MainActivity's one-key hint request. Both outcomes dismiss the progress
 * dialog, and a failure toasts the message. A success caches the hint text in preferences under
 * onekeyhint before showing it in the activity's tip dialog.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.util.PreferenceHelper;

class MainHintCallback extends ApiCallback {

	final MainActivity activity;

	MainHintCallback(MainActivity paramMainActivity) {
		activity = paramMainActivity;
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
		showHint((String) result);
	}

	public void showHint(String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		PreferenceHelper.getInstance().saveString(activity, "onekeyhint",
				paramString);
		activity.showTipDialog(paramString);
	}
}
