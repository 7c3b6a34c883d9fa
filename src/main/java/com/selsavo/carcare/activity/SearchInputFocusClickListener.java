/*
 * A click puts the search field into typing mode: the field takes focus and shows its cursor, the
 * search button replaces the voice layout, and suggestions are shown.
 */
package com.selsavo.carcare.activity;

import android.view.View;

class SearchInputFocusClickListener implements android.view.View.OnClickListener {
    final SearchInputActivity activity;

    SearchInputFocusClickListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.requestFocus();
        activity.searchEdit.setCursorVisible(true);
        activity.searchButton.setVisibility(android.view.View.VISIBLE);
        activity.voiceLayout.setVisibility(android.view.View.GONE);
        activity.showSuggestions();
    }
}
