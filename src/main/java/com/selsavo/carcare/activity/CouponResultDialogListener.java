/*
 * Confirm-button listener for the coupon result dialog. It does nothing itself, and the
 * AlertDialog dismisses itself after the click.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

 class CouponResultDialogListener implements DialogInterface.OnClickListener
{
	final CouponValidateCallback outer;

	CouponResultDialogListener(CouponValidateCallback paramCouponValidateCallback)
	{
		outer = paramCouponValidateCallback;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
