package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

/**
 * Reports the cancel-order request to MyOrderDetailActivity. Both outcomes cancel and null the
 * progress dialog before anything else.
 */
class CancelOrderCallback extends ApiCallback {
	final MyOrderDetailActivity activity;

	CancelOrderCallback(MyOrderDetailActivity activity) {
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
		handleCancelled((Void) result);
	}

	public void handleCancelled(Void result) {
		if(activity.progressDialog != null){
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("订单已取消");
		// setResult comes before finish so the caller receives result code 987.
		activity.setResult(987);
		activity.finish();
	}
}
