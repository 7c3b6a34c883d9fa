package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class BMOrderDetailDismissListener implements DialogInterface.OnClickListener {

	final BMOrderDetailActivity activity;

	BMOrderDetailDismissListener(BMOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadFinishState();
	}
}
