/*
 * Handles the time dialog's cancel button; it does nothing, so the shown use time stays unchanged.
 */
package com.selsavo.cyxxm.fragment;

import android.content.DialogInterface;

class TimePickCancelListener implements DialogInterface.OnClickListener {

	final ComeWashFragment fragment;
	
	TimePickCancelListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
