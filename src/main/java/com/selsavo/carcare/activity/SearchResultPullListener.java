/*
 * Ends a pull-to-refresh on the result list at once with an empty string, without reloading any
 * data.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.view.OnRefreshListener;

class SearchResultPullListener implements OnRefreshListener {

    final SearchResultActivity activity;

    SearchResultPullListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resultList.completeRefresh("");
    }
}
