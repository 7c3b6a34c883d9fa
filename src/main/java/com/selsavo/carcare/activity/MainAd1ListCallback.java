/*
 * Stores a fetched ad list in the static MerchantApi.ad1List, so any later reader sees the newest
 * successful result; a failure keeps whatever list was there.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.MerchantApi;

import java.util.ArrayList;

class MainAd1ListCallback extends ApiCallback {

	final MainActivity activity;

	MainAd1ListCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
	}

	public void setAd1List(ArrayList items) {
		MerchantApi.ad1List = items;
	}

	@Override
	public void onSuccess(Object data) {
		setAd1List((ArrayList)data);
	}
}
