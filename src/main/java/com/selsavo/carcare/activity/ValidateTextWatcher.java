/*
 * Enables BMValidateActivity's validate button only while the password has at least one character
 * and the account has at least two. Both fields are checked again after every edit.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ValidateTextWatcher implements TextWatcher
{
	final BMValidateActivity activity;

	ValidateTextWatcher(BMValidateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable)
	{
		String account = this.activity.accountInput.getText().toString();
		// For example, account "ab" with password "x" enables the button, while account "a" keeps
		// it disabled.
		if ((this.activity.passwordInput.getText().toString().length() >= 1) && (account.length() > 1))
			this.activity.validateButton.setEnabled(true);
		else
			this.activity.validateButton.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}
}
