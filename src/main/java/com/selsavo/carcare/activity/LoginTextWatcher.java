/*
 * Re-checks both login fields after every edit to a watched field, and enables the login button
 * only when both are long enough.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

	final BMLoginActivity activity;

	LoginTextWatcher(BMLoginActivity bMLoginActivity) {
		activity = bMLoginActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String acct = activity.accountInput.getText().toString();
		String pwd = activity.pwdInput.getText().toString();
		// The account needs at least 2 characters and the password at least 1. Account "a" with
		// password "x" stays disabled, while "ab" with "x" enables the button.
		if (pwd.length() < 1 || acct.length() <= 1) {
			activity.loginButton.setEnabled(false);
		} else {
			activity.loginButton.setEnabled(true);
		}
	}
}
