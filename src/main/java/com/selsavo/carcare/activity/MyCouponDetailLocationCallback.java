/*
 * Looks up a coupon's shop location. Both outcomes close any progress dialog; success opens the
 * search results with that shop as the only point, and failure shows the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ShopMarkerItem;

import java.util.ArrayList;

class MyCouponDetailLocationCallback extends ApiCallback<ShopMarkerItem> {

	final MyCouponDetailActivity activity;

	MyCouponDetailLocationCallback(MyCouponDetailActivity activity) {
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
	public void onSuccess(ShopMarkerItem result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// The single shop's marker is wrapped in a one-element list because startWithPois takes a
		// list.
		ArrayList items = new ArrayList();
		items.add(result.toMapMarker());
		SearchResultActivity.startWithPois(activity,
				items);
	}
}
