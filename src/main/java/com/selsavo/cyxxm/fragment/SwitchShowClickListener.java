/*
 * Forwards a tap on the switch button to onSwitchShow, which opens the loaded stores as places.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class SwitchShowClickListener implements View.OnClickListener {

	final ToWashFragment fragment;
	
	SwitchShowClickListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onSwitchShow();
	}
}
