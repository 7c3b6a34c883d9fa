/*
 * Receives broadcasts for MainActivity and reacts only to the action held in
 * MainActivity.oneKeyDestAction, by asking the activity to show its one-key dialog. Any other
 * action is ignored.
 */
package com.selsavo.carcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActionReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainActionReceiver(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(MainActivity.oneKeyDestAction)) {
			activity.showOneKeyDialog();
		}
	}
}
