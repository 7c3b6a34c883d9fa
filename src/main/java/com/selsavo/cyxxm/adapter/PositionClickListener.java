/*
 * On click, passes its bound position to onIndexSelected of the OrderAdapter's orderListener, and
 * skips the call when that listener is null.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	private final int position;

	PositionClickListener(OrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.orderListener != null) {
			adapter.orderListener.onIndexSelected(position);
		}
	}
}
