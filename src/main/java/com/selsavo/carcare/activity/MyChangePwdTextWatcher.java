/*
 * Re-checks the three password fields after every edit and enables the change button only when the
 * form is complete.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyChangePwdTextWatcher implements TextWatcher {

	final MyChangePwdActivity activity;

	MyChangePwdTextWatcher(MyChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String oldPwd = activity.oldPwdEdit.getText().toString();
		String newPwd = activity.newPwdEdit.getText().toString();
		String rePwd = activity.rePwdEdit.getText().toString();
		// Needs a non-empty old password, a new one of at least 6 characters and an exact repeat,
		// e.g. "abcdef"/"abcdef" enables the button but "abcde"/"abcde" disables it.
		if (oldPwd.length() > 0 && newPwd.length() >= 6
				&& rePwd.compareTo(newPwd) == 0) {
			activity.changeButton.setEnabled(true);
		} else {
			activity.changeButton.setEnabled(false);
		}
	}

}
