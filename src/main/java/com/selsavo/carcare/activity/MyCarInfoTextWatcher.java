/*
 * A single watcher shared by MyCarInfoActivity's five text inputs. It copies the changed text into
 * the matching field of editedInfo and then refreshes the save button.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyCarInfoTextWatcher implements TextWatcher {
	final MyCarInfoActivity activity;

	MyCarInfoTextWatcher(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The input is found by reference comparison between the changed Editable and each input's
		// own Editable. A change from any other view updates no field but still reaches
		// updateSaveButton.
		if (activity.plateInput.getText() == s)
			activity.editedInfo.plate = activity.plateInput.getText()
					.toString();
		if (activity.modelInput.getText() == s)
			activity.editedInfo.model = activity.modelInput.getText()
					.toString();
		if (activity.vinInput.getText() == s)
			activity.editedInfo.vin = activity.vinInput.getText().toString();
		if (activity.colorInput.getText() == s)
			activity.editedInfo.color = activity.colorInput.getText()
					.toString();
		if (activity.remarkInput.getText() == s)
			activity.editedInfo.remarks = activity.remarkInput.getText()
					.toString();
		activity.updateSaveButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
