/*
 * Button handler for the info screen's dialogs that just closes the dialog.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class MyInfoDismissListener implements DialogInterface.OnClickListener {

	final MyInfoActivity activity;

	MyInfoDismissListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
