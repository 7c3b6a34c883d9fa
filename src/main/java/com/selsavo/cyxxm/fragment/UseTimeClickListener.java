/*
 * Forwards a click on the use time text to showTimePicker, which opens the time dialog.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class UseTimeClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	UseTimeClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showTimePicker();
	}
}
