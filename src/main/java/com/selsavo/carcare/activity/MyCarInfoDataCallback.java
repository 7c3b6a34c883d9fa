/*
 * Loads a vehicle's saved details into MyCarInfoActivity. The VehicleInfo is stored as savedInfo
 * before fillForm is called. Failures only show a toast, and no progress dialog is handled here.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.VehicleInfo;

class MyCarInfoDataCallback extends ApiCallback {
	final MyCarInfoActivity activity;

	MyCarInfoDataCallback(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	public void onCarInfoLoaded(VehicleInfo vehicleInfo) {
		activity.savedInfo = vehicleInfo;
		activity.fillForm();
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object result) {
		onCarInfoLoaded((VehicleInfo) result);
	}
}
