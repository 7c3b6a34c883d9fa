package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class NormalInputEditorListener implements android.widget.TextView.OnEditorActionListener {
    final NormalInputActivity activity;

    NormalInputEditorListener(NormalInputActivity normalinputactivity) {
        activity = normalinputactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Action ids 2, 3, 5 and 6 are IME GO, SEARCH, NEXT and DONE. Returning false keeps the
        // editor's default handling.
        if (i == 5 || i == 6 || i == 2 || i == 3)
            activity.doSearch();
        return false;
    }
}
