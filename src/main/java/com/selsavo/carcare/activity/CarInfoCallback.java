/*
 * Delivers the vehicle-info request result to BMCarlnfoActivity. Either branch first cancels and
 * clears its progress dialog, then toasts the failure text or passes the VehicleInfo to
 * showCarInfo.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.VehicleInfo;

class CarInfoCallback extends ApiCallback {
	final BMCarlnfoActivity activity;

	CarInfoCallback(BMCarlnfoActivity owner) {
		activity = owner;
	}

	@Override
	public void onFailure(int retCode, String text) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(text);
	}

	public void handleCarInfo(final VehicleInfo info) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showCarInfo(info);
	}

	@Override
	public void onSuccess(Object object) {
		// The object handed to onSuccess must be a VehicleInfo, or the cast throws.
		handleCarInfo((VehicleInfo) object);
	}

}
