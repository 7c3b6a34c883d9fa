/*
 * Handles the pay-order reply for BuyEventActivity. Both outcomes first cancel and clear the
 * activity's progress dialog. A failure shows the error text, and a success hands the order string
 * to AlipayRunnable.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PayOrder;

class AlipayCallback extends ApiCallback {
	final BuyEventActivity activity;

	AlipayCallback(BuyEventActivity owner) {
		activity = owner;
	}

	@Override
	public void onFailure(int retCode, String text) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(text);
	}

	public void startPay(final PayOrder order) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}

		final String payInfo = order.orderString;
		Runnable payRunnable = new AlipayRunnable(this, payInfo);
		// PayTask.pay returns only once the payment ends, so it runs off the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onSuccess(Object object) {
		startPay((PayOrder) object);
	}
}
