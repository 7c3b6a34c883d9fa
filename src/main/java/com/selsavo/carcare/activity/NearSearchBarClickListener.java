package com.selsavo.carcare.activity;

import android.view.View;

class NearSearchBarClickListener implements View.OnClickListener {
	final NearSearchActivity activity;

	NearSearchBarClickListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click only opens the search input; nothing is reloaded here.
		activity.openSearchInput();
	}
}
