/*
 * Fills the order detail screen from a loaded order. The progress dialog is closed, the order is
 * kept on the activity, and its contact, phone, plate, address, service, use time and remarks are
 * copied into the matching text views.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.OrderDetail;

class MyOrderDetailLoadCallback extends ApiCallback<OrderDetail> {

	final MyOrderDetailActivity activity;

	MyOrderDetailLoadCallback(MyOrderDetailActivity activity) {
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
	public void onSuccess(OrderDetail result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// The order must be stored first, because each setText below reads it back through
		// activity.orderInfo.
		activity.orderInfo = result;
		activity.contactText.setText(activity.orderInfo.contact);
		activity.phoneText.setText(activity.orderInfo.phone);
		activity.carText.setText(activity.orderInfo.plate);
		activity.placeText.setText(activity.orderInfo.address);
		activity.contentText.setText(activity.orderInfo.service);
		activity.useTimeText.setText(activity.orderInfo.usingTime);
		activity.remarkText.setText(activity.orderInfo.remarks);
	}
}
