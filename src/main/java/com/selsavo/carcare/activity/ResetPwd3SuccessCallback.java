package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Final reset step. Success shows a toast, returns result code 911 and closes the screen.
 */
class ResetPwd3SuccessCallback extends ApiCallback {
	final MyResetPwd3Activity activity;

	ResetPwd3SuccessCallback(MyResetPwd3Activity activity) {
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
		handleResetPwdSuccess((Void) result);
	}

	public void handleResetPwdSuccess(Void result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("重置密码成功");
		// setResult must precede finish for the caller to receive 911.
		activity.setResult(911);
		activity.finish();
	}
}
