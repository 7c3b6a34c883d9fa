/*
 * Handles a request whose result MainActivity does not use, so both failure and success do
 * nothing.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MainVoidCallback extends ApiCallback {

	final MainActivity activity;

	MainVoidCallback(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
	}

	@Override
	public void onSuccess(Object result) {
		// The cast makes overload resolution choose onSuccess(Void) instead of calling this method
		// again.
		onSuccess((Void) result);
	}

	public void onSuccess(Void paramVoid) {
	}
}
