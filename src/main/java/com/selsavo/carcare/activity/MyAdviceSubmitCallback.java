/*
 * Finishes an advice submission for MyAdviceActivity. Both outcomes dismiss the progress dialog. A
 * failure toasts the server message, while a success toasts a fixed confirmation and then calls
 * the activity's onBack with no view.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyAdviceSubmitCallback extends ApiCallback {
	final MyAdviceActivity activity;

	MyAdviceSubmitCallback(MyAdviceActivity paramMyAdviceActivity) {
		activity = paramMyAdviceActivity;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object result) {
		onSubmitSuccess((Void) result);
	}

	public void onSubmitSuccess(Void paramVoid) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("提交成功");
		activity.onBack(null);
	}
}
