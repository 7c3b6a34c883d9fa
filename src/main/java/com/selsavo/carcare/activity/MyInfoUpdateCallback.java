/*
 * Handles the reply to saving profile edits. On success it updates the current user singleton,
 * saves the user state through the application, returns result code 912 and closes the screen; on
 * failure it shows the server message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.CurrentUser;

class MyInfoUpdateCallback extends ApiCallback<Void> {

	final MyInfoActivity activity;

	MyInfoUpdateCallback(MyInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onFailure(int result, String message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(message);
	}

	@Override
	public void onSuccess(Void result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast("修改已成功");
		CurrentUser.getInstance().nickname = activity.user.avatar;
		((KSTApplication) activity.getApplication())
				.saveUserState();
		activity.setResult(912);
		activity.finish();
	}
}
