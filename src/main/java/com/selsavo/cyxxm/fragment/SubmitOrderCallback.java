/*
 * Ends an order submission for ComeWashFragment. Both outcomes cancel and clear its loadingDialog;
 * a failure then shows the server's message and a success shows a fixed confirmation toast.
 */
package com.selsavo.cyxxm.fragment;

import com.selsavo.cyxxm.api.ApiCallback;

class SubmitOrderCallback extends ApiCallback {

	final ComeWashFragment fragment;
	
	SubmitOrderCallback(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onFailure(int code, String message) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel();
			fragment.loadingDialog = null;
		}
		fragment.showToast(message);
	}

	@Override
	public void onSuccess(Object data) {
		onSubmitSuccess((Void) data);
	}

	public void onSubmitSuccess(Void result) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel();
			fragment.loadingDialog = null;
		}
		fragment.showToast("订单已提交");
	}
	
}
