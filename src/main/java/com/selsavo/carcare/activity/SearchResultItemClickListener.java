/*
 * Opens the point for a tapped result row. Position 0 is skipped and later positions are shifted
 * down by one, so row 3 opens point 2. Footer taps and rapid repeat taps are ignored.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.util.ImageUtils;

class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity searchresultactivity) {
        activity = searchresultactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (i != 0 && view != activity.footerView && !ImageUtils.isFastClick())
            activity.jumpToPoi(i - 1);
    }
}
