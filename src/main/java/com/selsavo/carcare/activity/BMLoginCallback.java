/*
 * Completes a login request for BMLoginActivity. Both outcomes first cancel and clear the
 * activity's shared progress dialog. A failure then toasts the server message. A success stores
 * the typed account and password in preferences, installs the returned UserSession, saves the
 * application's state and closes the screen with result code 612. onSuccess(Object) is the entry
 * point and casts its result to UserSession.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.PreferenceHelper;

class BMLoginCallback extends ApiCallback {

	final BMLoginActivity activity;
	private final String account;
	private final String password;

	BMLoginCallback(BMLoginActivity activity, String account,
			String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onFailure(int code, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	public void onLoginSuccess(UserSession session) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// The credentials are saved only after the server accepts them, so a failed attempt leaves
		// any previously stored pair untouched.
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "bmaccount", account);
		PreferenceHelper.getInstance().saveString(
				activity.getApplicationContext(), "bmpwd", password);
		UserSession.setInstance(session);
		((KSTApplication) activity.getApplication()).saveBmState();
		activity.setResult(612);
		activity.finish();
	}

	@Override
	public void onSuccess(Object obj) {
		onLoginSuccess((UserSession) obj);
	}
}
