/*
 * Passes the adapter's cancel action to the activity: the row position is looked up in the
 * activity's adapter, and the order found there is cancelled.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OrderCancelListener;
import com.selsavo.cyxxm.api.OrderStatusInfo;

class MyOrderCancelListener implements OrderCancelListener {

	final MyOrderActivity activity;

	MyOrderCancelListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelOrder(int position) {
		OrderStatusInfo order = (OrderStatusInfo) activity.adapter.getItem(position);
		activity.cancelOrder(order);
	}
}
