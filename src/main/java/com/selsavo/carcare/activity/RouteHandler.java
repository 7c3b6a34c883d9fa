/*
 * Handles CalcRouteActivity's route messages. Codes 1001, 1002 and 1011 each first cancel and
 * clear the progress dialog. Then 1001 selects view-flow item 5000 plus arg1, 1002 shows bus
 * lines, and 1011 does nothing more.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;

class RouteHandler extends Handler {
	final CalcRouteActivity activity;

	RouteHandler(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1001) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}
			// For example, arg1 of 3 selects item 5003.
			activity.viewFlow.setSelection(5000 + msg.arg1);
		} else if (msg.what == 1002) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}
			activity.showBusLines();
		} else if (msg.what == 1011) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}
		}
	}
}
