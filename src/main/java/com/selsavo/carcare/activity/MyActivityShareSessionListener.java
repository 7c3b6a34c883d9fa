/*
 * Share-dialog button handler: a click shares the webpage with a fixed title and description,
 * passing false as the last argument, then cancels the dialog.
 */
package com.selsavo.carcare.activity;

import android.app.AlertDialog;
import android.view.View;

class MyActivityShareSessionListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final MyActivity activity;

	MyActivityShareSessionListener(MyActivity paramMyActivity,
			AlertDialog paramAlertDialog) {
		activity = paramMyActivity;
		dialog = paramAlertDialog;
	}

	@Override
	public void onClick(View paramView) {
		activity.shareWebpage("车翼行", "您的爱车管家 省心 省时 省力", false);
		dialog.cancel();
	}
}
