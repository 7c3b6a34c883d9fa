/*
 * Confirm handler for the same location-services prompt. It handles checkgpson the same way as the
 * cancel path, then opens the system location settings screen and closes the dialog.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;

import com.selsavo.cyxxm.util.PreferenceHelper;

class LocationSettingsDialogListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;
	private final CheckBox checkBox;

	LocationSettingsDialogListener(MainActivity mainActivity,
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
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Starting with request code 0 means the return from the settings screen reaches
		// MainActivity tagged with that code.
		activity.startActivityForResult(intent, 0);
		arg0.dismiss();
	}

}
