/*
 * On confirm, copies the wheel picker's time text into useTimeText, where submitOrder and the next
 * picker opening read it.
 */
package com.selsavo.cyxxm.fragment;

import android.content.DialogInterface;

class TimePickOkListener implements DialogInterface.OnClickListener {

	final ComeWashFragment fragment;
	
	TimePickOkListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.useTimeText.setText(fragment.timePicker.getTime());
	}
}
