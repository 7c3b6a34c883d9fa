/*
 * Handles a cancel click on one order row by passing its bound position to the adapter's current
 * cancel listener, if there is one.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class OrderCancelClickListener implements View.OnClickListener {

	final MyOrderAdapter adapter;
	private final int position;

	OrderCancelClickListener(MyOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.cancelListener != null) {
			adapter.cancelListener.onCancelOrder(position);
		}
	}
}
