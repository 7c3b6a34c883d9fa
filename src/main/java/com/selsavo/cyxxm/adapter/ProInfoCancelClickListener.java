/*
 * Passes a cancel click with the bound row position to the ProInfoLogAdapter's listener, and
 * ignores the click while none is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class ProInfoCancelClickListener implements View.OnClickListener {

	final ProInfoLogAdapter adapter;
	private final int position;

	ProInfoCancelClickListener(ProInfoLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onCancelOrder(position);
		}
	}
}
