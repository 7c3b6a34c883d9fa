/*
 * First step of a password reset: after each edit, the phone input's whole text is checked, and
 * the result decides whether next is enabled.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsavo.cyxxm.util.StringUtils;

/**
 * Enables next only when the phone input holds a mobile number (11 digits starting with 1).
 */
class ResetPwd1TextWatcher implements TextWatcher {

	final MyResetPwd1Activity activity;

	ResetPwd1TextWatcher(MyResetPwd1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from phoneInput rather than from s, so the check always covers that
		// field.
		String text = activity.phoneInput.getText().toString();
		activity.nextButton.setEnabled(StringUtils.isPhoneNumber(text));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
