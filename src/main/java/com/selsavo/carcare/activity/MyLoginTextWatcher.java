/*
 * Enables the login button only while the account field is non-empty and the password has at least
 * 4 characters.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyLoginTextWatcher implements TextWatcher {

	final MyLoginActivity activity;

	MyLoginTextWatcher(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String account = activity.accountInput.getText().toString();
		String pwd = activity.passwordInput.getText().toString();
		// E.g. account "x" with password "abcd" enables the button, while password "abc" disables
		// it.
		if (pwd.length() >= 4 && account.length() > 0) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
