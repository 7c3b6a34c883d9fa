package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Handles BMOrderDetailActivity's completeOrder request. Success returns result code 912 and
 * closes; failure shows the message and stays open.
 */
class BMOrderCompleteCallback extends ApiCallback {
	final BMOrderDetailActivity activity;

	BMOrderCompleteCallback(BMOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(Object result) {
		handleSuccess((Void) result);
	}

	public void handleSuccess(Void result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.setResult(912);
		activity.finish();
	}
}
