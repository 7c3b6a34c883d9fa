package com.selsavo.carcare.activity;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class SearchResultSwitchListener implements ViewFlow.ViewSwitchListener {

    final SearchResultActivity activity;

    SearchResultSwitchListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Switching the pager to an item selects the result at the same position.
     */
    @Override
    public void onSwitched(View view, int position) {
        activity.selectPoi(position);
    }
}
