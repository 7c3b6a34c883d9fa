/*
 * Resolves a tapped row to its SuggestionItem through the activity's suggestion adapter and hands
 * that item to the activity.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsavo.cyxxm.adapter.SuggestionItem;

class SearchInputItemClickListener implements AdapterView.OnItemClickListener {
    final SearchInputActivity activity;

    SearchInputItemClickListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position is used as is, so it must match the adapter's own indexing.
        SuggestionItem buslineinfo = (SuggestionItem)activity.suggestionAdapter.getItem(i);
        activity.onSuggestionSelected(buslineinfo);
    }
}
