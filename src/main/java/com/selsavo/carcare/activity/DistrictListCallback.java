package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.MerchantApi;

import java.util.ArrayList;

class DistrictListCallback extends ApiCallback {

	final MainActivity activity;

	DistrictListCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

	public void setDistrictList(ArrayList items) {
		// Replaces the shared static ad2List. A failed request leaves the previous list in place.
		MerchantApi.ad2List = items;
	}

	@Override
	public void onSuccess(Object data) {
		setDistrictList((ArrayList)data);
	}
}
