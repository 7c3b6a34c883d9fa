/*
 * A dialog button listener that holds ManualInputLicenseActivity; its onClick takes no action of
 * its own.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class ManualLicenseCancelListener implements
		DialogInterface.OnClickListener {
	final ManualInputLicenseActivity activity;

	ManualLicenseCancelListener(ManualInputLicenseActivity paramManualInputLicenseActivity) {
		activity = paramManualInputLicenseActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
