package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed quantity goes through setQuantity like the minus/plus buttons, so the money line follows
 * it. An empty field is left alone while typing; less than 1 becomes 1.
 */
class QuantityTextWatcher implements TextWatcher {

	final BuyEventActivity activity;

	QuantityTextWatcher(BuyEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			return;
		}
		int quantity;
		try {
			quantity = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			return;
		}
		activity.setQuantity(quantity < 1 ? 1 : quantity);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
