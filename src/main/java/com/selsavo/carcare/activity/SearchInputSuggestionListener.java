/*
 * Turns a suggestion search result into SuggestionItem rows and replaces the activity's suggestion
 * list with them. It reaches the activity through the text watcher that created it.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.selsavo.cyxxm.adapter.SuggestionItem;

import java.util.ArrayList;

class SearchInputSuggestionListener implements OnGetSuggestionResultListener {
    final SearchInputTextWatcher textWatcher;

    SearchInputSuggestionListener(SearchInputTextWatcher textWatcher) {
    	this.textWatcher = textWatcher;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionresult) {
        // A null result or a null list leaves the shown suggestions as they were.
        if (suggestionresult == null || suggestionresult.getAllSuggestions() == null)
            return;
        ArrayList suggestions = new ArrayList();
        for(SuggestionResult.SuggestionInfo suggestioninfo : suggestionresult.getAllSuggestions()) {
            // Entries without a key are dropped. A missing city or district becomes an empty
            // string, so an entry with only a key is still shown.
            if(suggestioninfo.key != null) {
                SuggestionItem item = new SuggestionItem();
                item.title = suggestioninfo.key;
                item.prefix = suggestioninfo.city != null ? suggestioninfo.city : "";
                item.suffix = suggestioninfo.district != null ? suggestioninfo.district : "";
                suggestions.add(item);
            }
        }
        textWatcher.activity.suggestionAdapter.setLines(suggestions);
        textWatcher.activity.suggestionAdapter.notifyDataSetChanged();
    }
}
