/*
 * Forwards a click on the park position text to openParkPos, passing along any earlier choice.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class ParkPosClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	ParkPosClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	@Override
	public void onClick(View v) {
		fragment.openParkPos();
	}
}
