/*
 * Forwards each spinner selection's position, unchanged, to the route activity's setDrivingPolicy;
 * the view and row id are not used.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class DrivingPolicyListener implements AdapterView.OnItemSelectedListener {
	final CalcRouteActivity activity;

	DrivingPolicyListener(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.setDrivingPolicy(position);
	}

	/**
	 * Clearing the selection leaves the current driving policy as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
