/*
 * Keeps the next button enabled only while the captcha field holds at least one character.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables next once a captcha is typed.
 */
class VerifyPhoneTextWatcher implements TextWatcher {

	final MyVerifyPhoneActivity activity;

	VerifyPhoneTextWatcher(MyVerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read back from the activity's captcha field rather than from s, so deleting
		// the last character disables next again.
		String text = activity.captchaInput.getText().toString();
		activity.nextButton.setEnabled(text.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
