/*
 * Passes a tapped search-history row's position straight to the activity; the row view and row id
 * are not consulted.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchInputHistoryClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchInputActivity activity;

    SearchInputHistoryClickListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.onHistoryItemClick(i);
    }
}
