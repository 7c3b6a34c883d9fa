/*
 * Starts the activity's search when the keyboard action is next, done, go or search; other actions
 * are ignored.
 */
package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NormalInputEditorListener implements android.widget.TextView.OnEditorActionListener {
    final NormalInputActivity activity;

    NormalInputEditorListener(NormalInputActivity normalinputactivity) {
        activity = normalinputactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH)
            activity.doSearch();
        // Returning false lets the framework still apply its default handling of the action.
        return false;
    }
}
