/*
 * Keeps the selected route in step with the view flow: each switch passes the new page index,
 * unchanged, to the activity's selectRoute.
 */
package com.selsavo.carcare.activity;

import android.view.View;

class CalcRouteSwitchListener implements org.taptwo.android.widget.ViewFlow.ViewSwitchListener {
	final CalcRouteActivity activity;

	CalcRouteSwitchListener(CalcRouteActivity owner) {
		activity = owner;
	}

	@Override
	public void onSwitched(View view, int index) {
		activity.selectRoute(index);
	}
}
