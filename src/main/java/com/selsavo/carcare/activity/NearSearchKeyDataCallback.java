package com.selsavo.carcare.activity;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

/**
 * Posts results to the activity's handler as 1001. Failure posts an empty 1001, so the handler's
 * null-obj branch shows the error.
 */
class NearSearchKeyDataCallback extends ApiCallback {
	final NearSearchKeyActivity activity;

	NearSearchKeyDataCallback(NearSearchKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.showToast(msg);
		activity.handler.sendEmptyMessage(1001);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(Object result) {
		handleList((ArrayList) result);
	}

	public void handleList(ArrayList result) {
		// obtain reuses a pooled Message rather than allocating one.
		Message message = Message.obtain();
		message.what = 1001;
		message.obj = result;
		activity.handler.sendMessage(message);
	}
}
