/*
 * Completes a vehicle save for MyCarInfoActivity. Both outcomes dismiss the progress dialog, and a
 * failure toasts the message. A success sets result code 913 and finishes, the same exit as
 * MyCarInfoDeleteCallback. onSuccess(Object) casts to Void to reach onSaveSuccess.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyCarInfoSaveCallback extends ApiCallback {
	final MyCarInfoActivity activity;

	MyCarInfoSaveCallback(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object result) {
		onSaveSuccess((Void) result);
	}

	public void onSaveSuccess(Void paramVoid) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.setResult(913);
		activity.finish();
	}
}
