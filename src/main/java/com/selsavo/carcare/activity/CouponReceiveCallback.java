/*
 * Handles a coupon receive request from CouponDetailActivity. Both outcomes close the progress
 * dialog and failure shows the error. Success passes the coupon code back to the calling activity.
 */
package com.selsavo.carcare.activity;

import android.content.Intent;

import com.selsavo.cyxxm.api.ApiCallback;

class CouponReceiveCallback extends ApiCallback {

	final CouponDetailActivity activity;

	CouponReceiveCallback(CouponDetailActivity couponDetailActivity) {
		activity = couponDetailActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(errorMessage);
	}

	@Override
	public void onSuccess(Object data) {
		onCouponReceived((String)data);
	}

	public void onCouponReceived(String couponCode) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("领取成功");
		Intent intent = new Intent();
		intent.putExtra("couponid", couponCode);
		// The caller gets result code 129 with the code under the couponid extra, and the result
		// is set before onBack(null) runs.
		activity.setResult(129, intent);
		activity.onBack(null);
	}
}
