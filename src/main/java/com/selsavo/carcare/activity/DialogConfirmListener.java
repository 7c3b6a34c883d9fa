/*
 * Dialog button handler that calls BuyEventActivity.finishWithResult and then dismisses the
 * dialog; the which argument is ignored.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final BuyEventActivity activity;

	DialogConfirmListener(BuyEventActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult();
		dialog.dismiss();
	}
}
