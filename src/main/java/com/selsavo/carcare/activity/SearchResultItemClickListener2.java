package com.selsavo.carcare.activity;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class SearchResultItemClickListener2 implements ViewFlow.ViewSwitchListener {

    final SearchResultActivity activity;

    SearchResultItemClickListener2(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Tapping a pager item selects the result at the same position.
     */
    @Override
    public void onSwitched(View view, int position) {
        activity.selectPoi(position);
    }
}
