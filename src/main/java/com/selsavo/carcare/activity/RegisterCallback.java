package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiStatus;

/**
 * Handles the register request. The progress dialog is cancelled and nulled on every outcome, so
 * later null checks never see a closed one.
 */
class RegisterCallback extends ApiCallback {
	final MyRegisterActivity activity;

	RegisterCallback(MyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((ApiStatus) result);
	}

	public void handleResult(ApiStatus result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		// A status other than 1 means the phone must be verified by captcha: result.value (the
		// user id) opens the verify screen and no SMS is sent.
		if (result.isSuccess()){
			activity.sendSms("10001","KTCYX10");
		}else{
			MyRegisterActivity.openVerify(activity, result.value);
		}
	}
}
