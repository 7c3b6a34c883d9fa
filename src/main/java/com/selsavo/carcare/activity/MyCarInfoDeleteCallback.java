/*
 * Completes a vehicle deletion for MyCarInfoActivity, using the typed ApiCallback<Void> so that
 * onSuccess needs no cast. Both outcomes dismiss the progress dialog. A success sets result code
 * 913, the same code the save callback uses, and finishes the activity.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyCarInfoDeleteCallback extends ApiCallback<Void> {

	final MyCarInfoActivity activity;

	MyCarInfoDeleteCallback(MyCarInfoActivity activity) {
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
		activity.setResult(913);
		activity.finish();
	}
}
