/*
 * One watcher is shared by the nickname, address, phone and remark fields, and it copies each edit
 * into the matching field of the activity's user object.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyInfoTextWatcher implements TextWatcher {

	final MyInfoActivity activity;

	MyInfoTextWatcher(MyInfoActivity activity) {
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
		// Each field's text is compared with the changed Editable by identity to find which field
		// fired.
		if (activity.nickEdit.getText() == s) {
			activity.user.nickname = activity.nickEdit.getText().toString();
		}
		if (activity.addrEdit.getText() == s) {
			activity.user.address = activity.addrEdit.getText().toString();
		}
		if (activity.phoneEdit.getText() == s) {
			activity.user.mobile = activity.phoneEdit.getText().toString();
		}
		if (activity.remarkEdit.getText() == s) {
			activity.user.remarks = activity.remarkEdit.getText().toString();
		}
		// Runs after every edit, whichever field changed.
		activity.updateSaveButton();
	}

}
