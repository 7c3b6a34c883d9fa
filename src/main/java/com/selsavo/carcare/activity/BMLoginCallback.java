package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.PreferenceHelper;

class BMLoginCallback extends ApiCallback {

	final BMLoginActivity activity;
	private final String account;
	private final String password;

	BMLoginCallback(BMLoginActivity mbloginactivity, String string,
			String string1) {
		activity = mbloginactivity;
		account = string;
		password = string1;
	}

	@Override
	public void onFailure(int i, String string) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(string);
	}

	public void onLoginSuccess(UserSession usersession) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "bmaccount", account);
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "bmpwd", password);
		UserSession.setInstance(usersession);
		((KSTApplication) activity.getApplication()).saveBmState();
		activity.setResult(612);
		activity.finish();
	}

	@Override
	public void onSuccess(Object obj) {
		onLoginSuccess((UserSession) obj);
	}
}
