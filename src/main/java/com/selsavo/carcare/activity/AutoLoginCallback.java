/*
 * Handles an auto-login reply: success installs the returned CurrentUser as the singleton and
 * persists it through the application's saveUserState, while failure clears the current user.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.CurrentUser;

class AutoLoginCallback extends ApiCallback {

	final MainActivity activity;

	AutoLoginCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		CurrentUser.getInstance().clear();
	}

	public void applyUser(CurrentUser newUser) {
		CurrentUser.setInstance(newUser);
		((KSTApplication) activity.getApplication()).saveUserState();
	}

	@Override
	public void onSuccess(Object data) {
		// Data of any type other than CurrentUser throws ClassCastException here.
		applyUser((CurrentUser)data);
	}
}
