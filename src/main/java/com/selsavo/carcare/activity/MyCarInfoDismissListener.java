/*
 * Dialog button handler that only closes the dialog it belongs to, whichever button was pressed.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class MyCarInfoDismissListener implements DialogInterface.OnClickListener {

	final MyCarInfoActivity activity;

	MyCarInfoDismissListener(MyCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
