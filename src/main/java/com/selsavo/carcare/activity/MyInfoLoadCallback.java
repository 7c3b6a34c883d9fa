/*
 * Loads the profile: success installs it as the shared UserProfile, persists it, then fills the
 * form; failure shows the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UserProfile;

class MyInfoLoadCallback extends ApiCallback<UserProfile> {

	final MyInfoActivity activity;

	MyInfoLoadCallback(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		activity.showToast(message);
	}

	@Override
	public void onSuccess(UserProfile result) {
		UserProfile.setInstance(result);
		((KSTApplication) activity.getApplication())
				.saveUserProfile();
		// fillForm runs last, after the new profile is installed and saved.
		activity.fillForm();
	}
}
