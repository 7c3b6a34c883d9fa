/*
 * Sends a click on the car icon to openCarPicker, the same action as the car text row.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class CarIconClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	CarIconClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openCarPicker();
	}
}
