/*
 * Callback that receives the list position of an order to cancel.
 */
package com.selsavo.cyxxm.adapter;

public interface CancelOrderListener {
	public void onCancelOrder(int position);
}
