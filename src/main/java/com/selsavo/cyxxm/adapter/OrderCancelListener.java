/*
 * Callback that receives the position of the row whose cancel button was clicked.
 */
package com.selsavo.cyxxm.adapter;

public interface OrderCancelListener {
	public void onCancelOrder(int position);
}
