package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PromotionDetail;

/**
 * Fills CouponDetailActivity with a fetched coupon. A failure only shows the server's message.
 */
class CouponDetailCallback extends ApiCallback {

	final CouponDetailActivity activity;

	CouponDetailCallback(CouponDetailActivity couponDetailActivity) {
		activity = couponDetailActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		activity.showToast(errorMessage);
	}

	public void showCouponDetail(PromotionDetail coupon) {
		activity.contentView.setText(coupon.content);
		// A negative remaining count shows the validity alone. Otherwise the count is appended:
		// remaining 3 gives validity + " 余3张", and 0 is still shown.
		String details = activity.promotion.remaining < 0 ? activity.promotion.validity
				: activity.promotion.validity + " 余" + activity.promotion.remaining
						+ "张";
		activity.useInfoView.setText(coupon.instructions + "\n\n" + details);
	}

	@Override
	public void onSuccess(Object data) {
		showCouponDetail((PromotionDetail) data);
	}
}
