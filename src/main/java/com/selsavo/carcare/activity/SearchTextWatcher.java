/*
 * On each non-empty change to the search text, requests place suggestions from Baidu's suggestion
 * search. The results reach the activity's suggestion list through SuggestionResultListener.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

class SearchTextWatcher implements TextWatcher {

    final SearchResultActivity activity;

    SearchTextWatcher(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence keyword, int arg1, int arg2,
            int arg3) {
        // Clearing the text sends no request and leaves the earlier suggestions in place.
        if (keyword.length() > 0) {
            if (activity.suggestionSearch == null) {
                // The search is created lazily and stored on the activity, so later changes reuse
                // one instance and its listener.
                activity.suggestionSearch = SuggestionSearch.newInstance();
                activity.suggestionSearch.setOnGetSuggestionResultListener(new SuggestionResultListener(this));
            }

            SuggestionSearchOption option = new SuggestionSearchOption();
            option.keyword(keyword.toString());
            // Each request carries the typed keyword and the activity's current location.
            option.location(activity.currentLocation);
            option.city("");
            activity.suggestionSearch.requestSuggestion(option);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence keyword, int arg1, int arg2,
            int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
