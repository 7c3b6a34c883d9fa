/*
 * Handles the check for whether the coupon was already received, and locks the activity's get
 * button as 已领取 when it was.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class CouponFetchCallback extends ApiCallback {

	final GetCommonCouponActivity activity;

	CouponFetchCallback(GetCommonCouponActivity getCommonCouponActivity) {
		activity = getCommonCouponActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		activity.showToast(errorMessage);
	}

	public void updateCouponButton(Boolean received) {
		// A false reply leaves the button untouched, and a null Boolean throws on unboxing.
		if (received) {
			activity.getButton.setEnabled(false);
			activity.getButton.setText("已领取");
		}
	}

	@Override
	public void onSuccess(Object data) {
		updateCouponButton((Boolean)data);
	}
}
