/*
 * Forwards a click on the car text to ComeWashFragment.openCarPicker, which opens the car list.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class CarClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	CarClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openCarPicker();
	}
}
