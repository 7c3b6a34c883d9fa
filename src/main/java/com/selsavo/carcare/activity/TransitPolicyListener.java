/*
 * Passes each spinner selection's position to the route activity as its transit policy; clearing
 * the selection leaves the current policy as it was.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class TransitPolicyListener implements AdapterView.OnItemSelectedListener {
	final CalcRouteActivity activity;

	TransitPolicyListener(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.setTransitPolicy(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
