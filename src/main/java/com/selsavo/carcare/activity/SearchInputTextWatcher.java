/*
 * Requests place suggestions as the user types. Each change to text of two or more characters
 * sends the text, the activity's current location and a city name to a suggestion search. Results
 * arrive later through the listener registered here.
 */
package com.selsavo.carcare.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.selsavo.cyxxm.util.ImageUtils;

class SearchInputTextWatcher implements TextWatcher {
    final SearchInputActivity activity;

    SearchInputTextWatcher(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Text of one character or less sends nothing and keeps the old suggestions.
        if (charsequence.length() <= 1) {
            return;
        }
        // The search object is created once and kept on the activity, so the listener is
        // registered only on first use.
        if(activity.suggestionSearch == null) {
            activity.suggestionSearch = SuggestionSearch.newInstance();
            activity.suggestionSearch.setOnGetSuggestionResultListener(new SearchInputSuggestionListener(this));
        }
        SuggestionSearchOption suggestionsearchoption = new SuggestionSearchOption();
        suggestionsearchoption.keyword(charsequence.toString());
        suggestionsearchoption.location(activity.currentLatLng);
        suggestionsearchoption.city(ImageUtils.getCityName());
        activity.suggestionSearch.requestSuggestion(suggestionsearchoption);
    }
}
