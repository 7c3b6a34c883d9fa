package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.view.OnRefreshListener;

class NearSearchKeyPullListener implements OnRefreshListener {
	final NearSearchKeyActivity activity;

	NearSearchKeyPullListener(NearSearchKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Pulling only closes the refresh header without reloading.
		activity.listView.completeRefresh("");
	}
}
