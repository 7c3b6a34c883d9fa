package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class ManualLicenseOkListener implements DialogInterface.OnClickListener {
	final ManualLicenseCallback owner;

	ManualLicenseOkListener(ManualLicenseCallback paramAnonymous) {
		owner = paramAnonymous;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
