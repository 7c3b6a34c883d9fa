package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.view.OnRefreshListener;

class NearSearchRefreshListener2 implements OnRefreshListener {
    final NearSearchListActivity activity;

    NearSearchRefreshListener2(NearSearchListActivity nearsearchlistactivity) {
        activity = nearsearchlistactivity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads nothing here; it only ends the refresh with an empty label.
        activity.listView.completeRefresh("");
    }
}
