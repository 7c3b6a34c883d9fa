/*
 * Stores the string returned by the avatar upload as the user's avatar and refreshes the save
 * button; failure only shows the message and leaves the avatar unchanged.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class MyInfoAvatarUploadCallback extends ApiCallback<String> {

	final MyInfoActivity activity;

	MyInfoAvatarUploadCallback(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		activity.showToast(message);
	}

	@Override
	public void onSuccess(String result) {
		activity.user.avatar = result;
		activity.updateSaveButton();
	}
}
