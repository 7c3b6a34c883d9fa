package com.selsavo.carcare.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes the order of the list row it was created for.
 */
class OrderCompleteConfirmListener implements DialogInterface.OnClickListener
{
	final OrderCompleteListener outer;
	private final int position;

	OrderCompleteConfirmListener(OrderCompleteListener paramOrderCompleteListener, int position)
	{
		this.outer = paramOrderCompleteListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	    // Uses the position captured at construction; the clicked button index paramInt is
	    // ignored.
	    outer.activity.finishOrder(position);
	}
}
