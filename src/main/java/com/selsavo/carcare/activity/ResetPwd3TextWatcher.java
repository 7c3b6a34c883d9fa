package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables next only when the new password has at least 6 characters, as for a password change.
 */
class ResetPwd3TextWatcher implements TextWatcher {

	final MyResetPwd3Activity activity;

	ResetPwd3TextWatcher(MyResetPwd3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = activity.passwordInput.getText().toString();
		activity.nextButton.setEnabled(text.length() >= 6);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
