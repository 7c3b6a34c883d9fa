/*
 * Forwards a route-title click to CalcRouteActivity.onRouteDetail, passing null as its argument.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnRouteTitleClickListener;

class RouteDetailListener implements OnRouteTitleClickListener {
	final CalcRouteActivity activity;

	RouteDetailListener(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void onRouteTitleAction() {
		activity.onRouteDetail(null);
	}
}
