package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Works with MyVerifyPhoneActivity. On success it starts BuyComboActivity with that activity's
 * userId and does not finish the phone screen.
 */
class BuyComboCallback extends ApiCallback {
	final MyVerifyPhoneActivity activity;

	BuyComboCallback(MyVerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(Object result) {
		handleVerifySuccess((Void) result);
	}

	public void handleVerifySuccess(Void result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		BuyComboActivity.start(activity, activity.userId);
	}
}
