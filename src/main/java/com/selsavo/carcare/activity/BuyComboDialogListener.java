/*
 * Button listener for BuyComboActivity's dialogs. When built with true it calls
 * finishAfterPayment, and otherwise it calls onBack(null). In both cases the dialog is dismissed
 * afterwards.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class BuyComboDialogListener implements DialogInterface.OnClickListener
{
	final BuyComboActivity activity;
	private final boolean finishOnConfirm;

	BuyComboDialogListener(BuyComboActivity paramBuyComboActivity, boolean paramBoolean)
	{
		activity = paramBuyComboActivity;
		finishOnConfirm = paramBoolean;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (finishOnConfirm)
			activity.finishAfterPayment();
		else
			activity.onBack(null);
		paramDialogInterface.dismiss();
	}
}
