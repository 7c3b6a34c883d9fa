/*
 * Forwards a click on the use time icon to showTimePicker, the same dialog as the text row.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class UseTimeIconClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	UseTimeIconClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showTimePicker();
	}
}
