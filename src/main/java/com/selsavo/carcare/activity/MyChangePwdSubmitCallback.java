/*
 * Handles the same reply as the save callback. The shared progress dialog is cancelled and nulled
 * on both outcomes; failure shows the server message, and success shows a fixed message and
 * finishes the activity.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyChangePwdSubmitCallback extends ApiCallback<Void> {

	final MyChangePwdActivity activity;

	MyChangePwdSubmitCallback(MyChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	@Override
	public void onSuccess(Void result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("修改密码成功");
		activity.finish();
	}
}
