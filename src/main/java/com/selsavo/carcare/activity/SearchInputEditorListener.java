/*
 * Runs the activity's search when the keyboard action is next, done, go or search; other actions
 * are ignored.
 */
package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchInputEditorListener implements android.widget.TextView.OnEditorActionListener {
    final SearchInputActivity activity;

    SearchInputEditorListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH)
            activity.searchInput();
        // False keeps the framework's default handling of the action in place.
        return false;
    }
}
