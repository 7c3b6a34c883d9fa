/*
 * A click on the load-more footer fetches the next page of results, using the same resultList tag
 * state as ScrollListener.
 */
package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.R;

class SearchResultLoadMoreListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.resultList != null) {
            Object stateObj = activity.resultList.getTag();
            // A missing tag or any state other than 1 ignores the click. Setting 2 first keeps
            // repeated clicks from starting extra loads.
            if (stateObj != null) {
                Integer scrollState = (Integer) stateObj;
                if (scrollState == 1) {
                    activity.resultList.setTag(2);

                    activity.footerMoreText.setText(R.string.load_ing);
                    activity.footerProgress.setVisibility(View.VISIBLE);

                    activity.loadPage(1);
                }
            }
        }
    }
}
