/*
 * Broadcast receiver that calls BuyComboActivity.confirmPayment when the intent carries a nonzero
 * "paysuccess" int extra; a missing extra reads as 0 and is ignored.
 */
package com.selsavo.carcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ComboPaySuccessReceiver extends BroadcastReceiver {
	final BuyComboActivity activity;

	ComboPaySuccessReceiver(BuyComboActivity owner) {
		activity = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("paysuccess", 0) != 0)
			activity.confirmPayment();

	}
}
