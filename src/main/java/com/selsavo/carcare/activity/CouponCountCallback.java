/*
 * Compares the coupon count returned by the server with the count kept in preferences under
 * couponCount. It flags any increase for the menu and stores the new count. Failures are ignored.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.util.PreferenceHelper;

class CouponCountCallback extends ApiCallback {
	final MyActivity activity;

	CouponCountCallback(MyActivity paramMyActivity) {
		activity = paramMyActivity;
	}

	public void updateCouponCount(Integer count) {
		String savedText = PreferenceHelper.getInstance().getString(
				activity.getApplicationContext(), "couponCount", "0");
		int savedCount = Integer.parseInt(savedText);
		// Only growth is flagged. With 3 saved and 5 received, hasNewcoupon becomes "2", the menu
		// is refreshed and couponCount becomes "5". With 5 saved and 2 received, only couponCount
		// is rewritten.
		if (savedCount < count.intValue()) {
			int newCount = count.intValue() - savedCount;
			PreferenceHelper.getInstance().saveString(
					activity.getApplicationContext(), "hasNewcoupon",
					Integer.toString(newCount));

			if (activity.menuAdapter != null) {
				activity.menuAdapter.notifyDataSetChanged();
			}
		}
		if (savedCount != count.intValue()) {
			PreferenceHelper.getInstance().saveString(
					activity.getApplicationContext(), "couponCount",
					Integer.toString(count.intValue()));
		}

	}

	@Override
	public void onFailure(int paramInt, String paramString) {
	}

	@Override
	public void onSuccess(Object result) {
		updateCouponCount((Integer) result);

	}
}
