/*
 * Forwards a click on the service content icon to openServiceItems, the same action as the text
 * row.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class ServiceIconClickListener implements View.OnClickListener {

	final ComeWashFragment fragment;
	
	ServiceIconClickListener(ComeWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openServiceItems();
	}
}
