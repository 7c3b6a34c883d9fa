/*
 * Handles the car-info add request. Both outcomes first close and clear any progress dialog;
 * success returns result code 913 and finishes, and failure shows the server message and keeps the
 * screen open.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyCarInfoAddCallback extends ApiCallback {
	final MyCarInfoActivity activity;

	MyCarInfoAddCallback(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	public void onAddSuccess(Void paramVoid) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.setResult(913);
		activity.finish();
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
		// A Void result can only be null, so success carries no data.
		onAddSuccess((Void) result);
	}
}
