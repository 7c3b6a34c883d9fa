package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchInputEditorListener implements android.widget.TextView.OnEditorActionListener {
    final SearchInputActivity activity;

    SearchInputEditorListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // These are IME GO, SEARCH, NEXT and DONE. Returning false keeps the default editor
        // handling.
        if (i == 5 || i == 6 || i == 2 || i == 3)
            activity.searchInput();
        return false;
    }
}
