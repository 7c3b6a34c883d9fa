/*
 * Loads one page of coupons into the adapter of the currently shown tab and refreshes the tab
 * counts from the same result.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PageResult;

class MyCouponLoadCallback extends ApiCallback<PageResult> {

	final MyCouponActivity activity;

	MyCouponLoadCallback(MyCouponActivity activity) {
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

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(PageResult result) {
		activity.currentAdapter.setCoupons(result.items);
		activity.currentAdapter.notifyDataSetChanged();
		activity.updateCounts(result);
		// On success the progress dialog closes only after the list and counts are updated; on
		// failure it closes before the toast.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}
}
