package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyCarInfoTextWatcher implements TextWatcher {
	final MyCarInfoActivity activity;

	MyCarInfoTextWatcher(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		if (activity.plateInput.getText() == paramEditable)
			activity.editedInfo.plate = activity.plateInput.getText()
					.toString();
		if (activity.modelInput.getText() == paramEditable)
			activity.editedInfo.model = activity.modelInput.getText()
					.toString();
		if (activity.vinInput.getText() == paramEditable)
			activity.editedInfo.vin = activity.vinInput.getText().toString();
		if (activity.colorInput.getText() == paramEditable)
			activity.editedInfo.color = activity.colorInput.getText()
					.toString();
		if (activity.remarkInput.getText() == paramEditable)
			activity.editedInfo.remarks = activity.remarkInput.getText()
					.toString();
		activity.updateSaveButton();
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
