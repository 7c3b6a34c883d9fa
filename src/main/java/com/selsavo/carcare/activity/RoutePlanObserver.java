/*
 * Route-plan observer for CalcRouteActivity. Its callbacks for start, success, failure, cancel and
 * yaw re-planning each have an empty body, so every plan event is received and ignored.
 */
package com.selsavo.carcare.activity;

import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;

class RoutePlanObserver implements IRouteResultObserver {
	final CalcRouteActivity activity;

	RoutePlanObserver(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void onRoutePlanCanceled() {

	}

	@Override
	public void onRoutePlanFail() {

	}

	@Override
	public void onRoutePlanStart() {

	}

	@Override
	public void onRoutePlanSuccess() {

	}

	@Override
	public void onRoutePlanYawingFail() {

	}

	@Override
	public void onRoutePlanYawingSuccess() {

	}

}
