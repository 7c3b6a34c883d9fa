package com.selsavo.carcare.activity;

import android.view.View;

import org.taptwo.android.widget.g;

class SearchResultItemClickListener2 implements g {

    final SearchResultActivity activity;

    SearchResultItemClickListener2(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Tapping a pager item selects the result at the same position.
     */
    @Override
    public void a(View view, int position) {
        activity.selectPoi(position);
    }
}
