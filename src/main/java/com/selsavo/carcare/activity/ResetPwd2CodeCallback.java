package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Handles the request for a reset-password code in MyResetPwd2Activity.
 */
class ResetPwd2CodeCallback extends ApiCallback {
	final MyResetPwd2Activity activity;

	ResetPwd2CodeCallback(MyResetPwd2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// On failure the countdown is stopped and its onFinish step runs now, not when the
		// countdown would have run out.
		activity.smsCountdown.cancel();
		activity.smsCountdown.onFinish();
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(Object result) {
		handleCodeSent((Void) result);
	}

	public void handleCodeSent(Void result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("验证码已发送");
	}
}
