package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.util.PreferenceHelper;

class CouponCountCallback extends ApiCallback {
	final MyActivity activity;

	CouponCountCallback(MyActivity paramMyActivity) {
		activity = paramMyActivity;
	}

	public void updateCouponCount(Integer paramInteger) {
		String str = PreferenceHelper.getInstance().getString2(
				activity.getApplicationContext(), "couponCount", "0");
		int i = Integer.parseInt(str);
		if (i < paramInteger.intValue()) {
			int j = paramInteger.intValue() - i;
			PreferenceHelper.getInstance().saveString(
					activity.getApplicationContext(), "hasNewcoupon",
					Integer.toString(j));

			if (activity.menuAdapter != null) {
				activity.menuAdapter.notifyDataSetChanged();
			}
		}
		if (i != paramInteger.intValue()) {
			PreferenceHelper.getInstance().saveString(
					activity.getApplicationContext(), "couponCount",
					Integer.toString(paramInteger.intValue()));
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
