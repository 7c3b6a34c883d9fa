/*
 * Fills MyCarActivity's car list from the server. On success, the returned ArrayList goes to the
 * adapter, which is notified before the progress dialog is dismissed. On failure, the dialog is
 * dismissed and the message is toasted.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class MyCarListCallback extends ApiCallback {
	final MyCarActivity activity;

	MyCarListCallback(MyCarActivity paramMyCarActivity) {
		activity = paramMyCarActivity;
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
		showCarList((ArrayList) result);
	}

	public void showCarList(ArrayList paramArrayList) {
		activity.adapter.setCars(paramArrayList);
		activity.adapter.notifyDataSetChanged();
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}
}
