package com.selsavo.carcare.activity;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

/**
 * Same path as NearSearchDataCallback: a list is posted as 1001, and failure posts an empty 1001
 * so the handler shows the error footer.
 */
class NearSearchResultCallback extends ApiCallback {
	final NearSearchActivity activity;

	NearSearchResultCallback(NearSearchActivity activity) {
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
		handleList((ArrayList)result);
	}

	public void handleList(ArrayList result) {
		Message message = Message.obtain();
		message.what = 1001;
		message.obj = result;
		activity.handler.sendMessage(message);
	}
}
