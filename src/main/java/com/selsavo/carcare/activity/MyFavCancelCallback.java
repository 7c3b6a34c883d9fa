/*
 * Handles the reply to removing a favorite: on success it shows a confirmation and reloads the
 * whole favorites list so the removed entry disappears, and on failure it shows the server
 * message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyFavCancelCallback extends ApiCallback<Void> {

	final MyFavActivity activity;

	MyFavCancelCallback(MyFavActivity activity) {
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
		activity.showToast("取消成功");
		activity.loadFavorites();
	}

}
