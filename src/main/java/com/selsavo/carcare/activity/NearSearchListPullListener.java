/*
 * Ends a pull-to-refresh on the activity's list at once, with an empty label, without requesting
 * any data here.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.view.OnRefreshListener;

class NearSearchListPullListener implements OnRefreshListener {
    final NearSearchListActivity activity;

    NearSearchListPullListener(NearSearchListActivity nearsearchlistactivity) {
        activity = nearsearchlistactivity;
    }

    @Override
    public void onRefresh() {
        activity.listView.completeRefresh("");
    }
}
