/*
 * On pull-to-refresh it only resets the header with an empty label; no data is reloaded here.
 */
package com.selsavo.cyxxm.fragment;

import com.selsavo.cyxxm.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final ToWashFragment fragment;
	
	RefreshListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.listView.completeRefresh("");
	}
}
