package com.selsavo.carcare.activity;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final MySettingsActivity activity;

	ClearCacheConfirmListener(MySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new task is needed per click, because an AsyncTask instance can execute only once.
		ClearCacheTask clearCacheTask = new ClearCacheTask(activity);
		clearCacheTask.execute((Void) null);
	}
}
