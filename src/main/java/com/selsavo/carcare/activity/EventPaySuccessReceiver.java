/*
 * Broadcast receiver that shows BuyEventActivity's pay-success dialog when the intent's
 * "paysuccess" int extra is nonzero; a missing extra defaults to 0, so nothing happens.
 */
package com.selsavo.carcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventPaySuccessReceiver extends BroadcastReceiver {
	final BuyEventActivity activity;

	EventPaySuccessReceiver(BuyEventActivity buyEventActivity) {
		activity = buyEventActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("paysuccess", 0) != 0)
			activity.showPaySuccessDialog();
	}
}
