/*
 * Handles a user-session reply: success installs the returned UserSession as the singleton and
 * persists it with saveBmState, while failure clears the current session.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UserSession;

class UserCallback extends ApiCallback {

	final MainActivity activity;

	UserCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		UserSession.getInstance().clear();
	}

	public void applyUser(UserSession newUser) {
		UserSession.setInstance(newUser);
		((KSTApplication) activity.getApplication()).saveBmState();
	}

	@Override
	public void onSuccess(Object data) {
		// A reply of any other type throws ClassCastException here.
		applyUser((UserSession)data);
	}
}
