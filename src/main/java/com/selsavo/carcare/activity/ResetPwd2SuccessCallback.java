package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Second reset step. Success opens MyResetPwd3Activity with this activity's userId, not the
 * request result.
 */
class ResetPwd2SuccessCallback extends ApiCallback {
	final MyResetPwd2Activity activity;

	ResetPwd2SuccessCallback(MyResetPwd2Activity activity) {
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
		handleResetPwd2Success((Void) result);
	}

	public void handleResetPwd2Success(Void result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		MyResetPwd3Activity.launch(activity, activity.userId);
	}
}
