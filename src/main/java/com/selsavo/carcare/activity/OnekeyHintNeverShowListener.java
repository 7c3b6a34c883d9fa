/*
 * One-key hint dialog button that stores noshowOnekeyhint as true in preferences and then calls
 * dialPhone, so this button dials just as the plain one does.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

import com.selsavo.cyxxm.util.PreferenceHelper;

class OnekeyHintNeverShowListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	OnekeyHintNeverShowListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		PreferenceHelper.getInstance().saveBoolean(activity,
				"noshowOnekeyhint", true);
		activity.dialPhone();
	}
}
