package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 200 characters the content field allows are left, and enables submit only
 * when some content is typed.
 */
class AdviceTextWatcher implements TextWatcher {

	final MyAdviceActivity activity;

	AdviceTextWatcher(MyAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.length();
		activity.remainNumView.setText(String.valueOf(200 - length));
		activity.submitButton.setEnabled(length > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
