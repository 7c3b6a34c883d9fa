package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.view.OnRefreshListener;

class NearSearchPullListener implements OnRefreshListener {
	final NearSearchActivity activity;

	NearSearchPullListener(NearSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Pulling only closes the refresh header; no data is reloaded.
		activity.listView.completeRefresh("");
	}
}
