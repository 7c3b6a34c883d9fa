package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Handles the verification-code request. Both outcomes clear the progress dialog first.
 */
class VerifyPhoneCodeCallback extends ApiCallback {
	final MyVerifyPhoneActivity activity;

	VerifyPhoneCodeCallback(MyVerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// On failure the countdown stops and its onFinish step runs immediately instead of when
		// time would run out.
		activity.smsCountdown.cancel();
		activity.smsCountdown.onFinish();
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(Object result) {
		handleCodeSent((Void) result);
	}

	public void handleCodeSent(Void result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("验证码已发送");
	}
}
