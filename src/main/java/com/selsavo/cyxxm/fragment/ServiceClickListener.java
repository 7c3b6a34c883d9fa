/*
 * Forwards a click on the service content text to openServiceItems, which opens the wash service
 * list.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	ServiceClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openServiceItems();
	}
}
