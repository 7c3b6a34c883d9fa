package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * First reset-password step. On success the Integer result goes unchanged to MyResetPwd2Activity.
 */
class ResetPwd1Callback extends ApiCallback {
	final MyResetPwd1Activity activity;

	ResetPwd1Callback(MyResetPwd1Activity activity) {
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
		handlePwd1Success((Integer) result);
	}

	public void handlePwd1Success(Integer result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// A null result is passed through to launch as it is.
		MyResetPwd2Activity.launch(activity, result);
	}
}
