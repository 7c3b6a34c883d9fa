/*
 * Replaces the order list's data with the loaded list and notifies the adapter so the rows redraw;
 * on either outcome it first cancels and clears the progress dialog.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class MyOrderLoadCallback extends ApiCallback<ArrayList> {

	final MyOrderActivity activity;

	MyOrderLoadCallback(MyOrderActivity activity) {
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

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ArrayList result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.adapter.setOrders(result);
		activity.adapter.notifyDataSetChanged();
	}
}
