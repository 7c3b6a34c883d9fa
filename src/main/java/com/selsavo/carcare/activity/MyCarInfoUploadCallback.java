/*
 * Receives the uploaded vehicle picture's URLs, copies original and thumbnail into the edited
 * info, and re-checks the save button; failure only shows the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.VehiclePictures;

class MyCarInfoUploadCallback extends ApiCallback<VehiclePictures> {

	final MyCarInfoActivity activity;

	MyCarInfoUploadCallback(MyCarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int result, String message) {
		activity.showToast(message);
	}

	@Override
	public void onSuccess(VehiclePictures result) {
		activity.editedInfo.original = result.original;
		activity.editedInfo.thumbnail = result.thumbnail;
		// This runs after both fields are set, so the check sees the new picture.
		activity.updateSaveButton();
	}
}
