/*
 * Runs the search when the keyboard's next, done, go or search action fires in the search box.
 */
package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchResultActivity activity;

    SearchEditorActionListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView sv, int actionId, KeyEvent arg2) {
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling, such as moving focus on next.
        return false;
    }
}
