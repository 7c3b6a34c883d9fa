package com.selsavo.carcare.activity;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

/**
 * Results go to the activity's handler as message 1001. Failure sends 1001 with a null obj, which
 * the handler treats as an error.
 */
class NearSearchDataCallback extends ApiCallback {
	final NearSearchActivity activity;

	NearSearchDataCallback(NearSearchActivity activity) {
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
