/*
 * Forwards a click on the park position icon to openParkPos, the same action as the text row.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class ParkPosIconClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	ParkPosIconClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	@Override
	public void onClick(View v) {
		fragment.openParkPos();
	}
}
