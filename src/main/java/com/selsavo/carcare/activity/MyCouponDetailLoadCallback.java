/*
 * Fills the coupon detail screen from a loaded promotion: it stores the promotion on the activity,
 * sets the store button label and the title, and shows the usage instructions.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PromotionInfo;

class MyCouponDetailLoadCallback extends ApiCallback<PromotionInfo> {

	final MyCouponDetailActivity activity;

	MyCouponDetailLoadCallback(MyCouponDetailActivity activity) {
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
	public void onSuccess(PromotionInfo result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.couponInfo = result;
		// The store button label depends on whether the coupon is tied to no merchant.
		if (activity.couponInfo.isNoMerchant()) {
			activity.storeView.setText("查看支持商户");
		} else {
			activity.storeView.setText("去商家消费");
		}
		activity.titleView.setText(activity.couponInfo.title);
		// The text carries the word "newline" where line breaks go, e.g. "A newline B" becomes
		// "A", a line break, then "B".
		String instructions = result.instructions.replaceAll("newline", "\n");
		activity.useInfoView.setText(instructions);
	}
}
