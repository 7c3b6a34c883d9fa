/*
 * Delivers an order-detail reply to BMOrderDetailActivity. Both outcomes cancel and null the
 * progress dialog. A failure then toasts the message, while a success casts the result to
 * OrderDetail and passes it to showOrder.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.OrderDetail;

class BMOrderDetailCallback extends ApiCallback {
	final BMOrderDetailActivity activity;

	BMOrderDetailCallback(BMOrderDetailActivity paramBMOrderDetailActivity) {
		activity = paramBMOrderDetailActivity;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	public void onOrderDetail(OrderDetail paramOrderDetail) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showOrder(paramOrderDetail);
	}

	@Override
	public void onSuccess(Object result) {
		onOrderDetail((OrderDetail) result);
	}
}
