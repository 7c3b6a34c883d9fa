package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

/**
 * Handles the support-store list request. Both outcomes clear the progress dialog; only failure
 * shows a message.
 */
class SupportStoreCallback extends ApiCallback {
	final MySupportStoreActivity activity;

	SupportStoreCallback(MySupportStoreActivity activity) {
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
		handleList((ArrayList) result);
	}

	public void handleList(ArrayList result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}
}
