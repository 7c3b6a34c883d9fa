/*
 * Cancel handler for MainActivity's location-services prompt. It may turn off the checkgpson
 * preference, then closes the dialog and leaves location settings alone.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.selsavo.cyxxm.util.PreferenceHelper;

class LocationCancelDialogListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;
	private final CheckBox checkBox;

	LocationCancelDialogListener(MainActivity mainActivity,
			CheckBox checkBox) {
		this.activity = mainActivity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 检查"不再提醒"的状态，如果不需要提醒，则设置标志，下次进来不再询问
		if (checkBox.isChecked()) {
			PreferenceHelper.getInstance().saveBoolean(
					activity.getApplicationContext(), "checkgpson", false);
		}
		// The dialog is dismissed whether or not the box is checked, and the button index is not
		// read.
		arg0.dismiss();
	}

}
