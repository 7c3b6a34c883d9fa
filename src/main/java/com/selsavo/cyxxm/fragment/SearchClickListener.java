/*
 * Sends a tap on the search box to openSearchInput, which opens the input screen with its text.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final ToWashFragment fragment;
	
	SearchClickListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openSearchInput();
	}
}
