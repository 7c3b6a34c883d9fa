package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.MerchantApi;

import java.util.ArrayList;

class CityListCallback extends ApiCallback {

	final MainActivity activity;

	CityListCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

	public void setCityList(ArrayList items) {
		// Replaces the shared static ad1List. A failed request leaves the previous list in place.
		MerchantApi.ad1List = items;
	}

	@Override
	public void onSuccess(Object data) {
		setCityList((ArrayList)data);
	}
}
