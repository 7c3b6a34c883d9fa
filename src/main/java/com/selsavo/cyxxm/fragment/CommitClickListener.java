/*
 * Sends a click on the commit button to submitOrder, which validates the form and places the
 * order.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class CommitClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	CommitClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.submitOrder();
	}
}
