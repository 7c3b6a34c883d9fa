/*
 * Fills the search suggestion adapter with the keys from a suggestion result, replacing what it
 * held before.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

class SuggestionResultListener implements OnGetSuggestionResultListener {

    final SearchTextWatcher outer;

    SuggestionResultListener(SearchTextWatcher outer)
    {
        this.outer = outer;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result or a null list keeps the old suggestions on screen instead of clearing
        // them.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }

        outer.activity.suggestAdapter.clear();
        for (SuggestionInfo info : result.getAllSuggestions()) {
            // Entries without a key are skipped, so the list can end up shorter than the result,
            // or empty.
            if (info.key != null) {
                outer.activity.suggestAdapter.add(info.key);
            }
        }
        outer.activity.suggestAdapter.notifyDataSetChanged();
    }
}
