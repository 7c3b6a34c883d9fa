/*
 * Dialog click handler that, on any button press, has the order detail activity upload its finish
 * state; the button index is unused.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class BMOrderDetailCompleteListener implements DialogInterface.OnClickListener {

	final BMOrderDetailActivity activity;

	BMOrderDetailCompleteListener(BMOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadFinishState();
	}
}
