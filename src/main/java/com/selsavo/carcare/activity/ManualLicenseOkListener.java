/*
 * Positive-button listener for the coupon failure alert; its onClick does nothing, so pressing it
 * just closes the alert.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class ManualLicenseOkListener implements DialogInterface.OnClickListener {
	final ManualLicenseCallback owner;

	ManualLicenseOkListener(ManualLicenseCallback callback) {
		owner = callback;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
