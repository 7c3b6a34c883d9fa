/*
 * After an order is cancelled it shows a confirmation and reloads the order list; on failure it
 * closes the progress dialog and shows the server message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyOrderCancelCallback extends ApiCallback<Void> {

	final MyOrderActivity activity;

	MyOrderCancelCallback(MyOrderActivity activity) {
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
		activity.showToast("订单已取消");
		activity.loadOrders();
	}

}
