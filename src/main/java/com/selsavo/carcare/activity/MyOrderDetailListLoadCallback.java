/*
 * Puts the loaded order item list into the detail screen's adapter, then attaches that adapter to
 * the item list view.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class MyOrderDetailListLoadCallback extends ApiCallback<ArrayList> {

	final MyOrderDetailActivity activity;

	MyOrderDetailListLoadCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ArrayList result) {
		activity.adapter.setOrders(result);
		activity.itemList.setAdapter(activity.adapter);
	}
}
