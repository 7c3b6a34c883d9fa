/*
 * Empty dialog button listener that holds BMValidateActivity. A click triggers no action of its
 * own.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

  class ValidateDialogListener implements DialogInterface.OnClickListener
{
	final BMValidateActivity activity;

	ValidateDialogListener(BMValidateActivity paramBMValidateActivity)
	{
		activity = paramBMValidateActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
