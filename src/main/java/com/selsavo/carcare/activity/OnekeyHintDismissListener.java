/*
 * One-key hint dialog button listener that calls MainActivity's dialPhone whenever any button
 * index is pressed.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class OnekeyHintDismissListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	OnekeyHintDismissListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.dialPhone();
	}
}
