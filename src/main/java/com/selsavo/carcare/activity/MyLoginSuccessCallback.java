/*
 * Handles the login reply and carries the phone and password the user typed, so they can be stored
 * once login succeeds.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.util.PreferenceHelper;

class MyLoginSuccessCallback extends ApiCallback<CurrentUser> {

	final MyLoginActivity activity;
	private final String userPhone;
	private final String userPwd;

	MyLoginSuccessCallback(MyLoginActivity activity, String userPhone,
			String userPwd) {
		this.activity = activity;
		this.userPhone = userPhone;
		this.userPwd = userPwd;
	}

	@Override
	public void onFailure(int result, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	@Override
	public void onSuccess(CurrentUser result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// Credentials are written to preferences only on success, so a failed login leaves the
		// ones saved earlier untouched.
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "userPhone", userPhone);
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "userPwd", userPwd);
		// The new user is set before refreshPushTags and saveUserState are called; then result
		// code 912 is returned and the screen closes.
		CurrentUser.setInstance(result);
		activity.refreshPushTags();
		((KSTApplication) activity.getApplication())
				.saveUserState();
		activity.setResult(912);
		activity.finish();
	}
}
