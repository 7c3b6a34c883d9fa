/*
 * Handles the reply to a coupon claim made from GetCommonCouponActivity. Both outcomes close the
 * activity's progress dialog and failure shows the server message. Success refreshes the received
 * state and opens the detail screen for the claimed coupon.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Coupon;

class CouponClaimCallback extends ApiCallback {

	final GetCommonCouponActivity activity;

	CouponClaimCallback(GetCommonCouponActivity getCommonCouponActivity) {
		activity = getCommonCouponActivity;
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
		onCouponClaimed((String)data);
	}

	public void onCouponClaimed(String couponCode) {
		// Nulling the field after cancel keeps a later callback from cancelling the same dialog
		// again.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("领取成功");
		activity.checkReceived();
		// Only the code is filled in, so the detail screen gets no other coupon fields from here.
		Coupon coupon = new Coupon();
		coupon.code = couponCode;
		MyCouponDetailActivity.start(activity, coupon);
	}
}
