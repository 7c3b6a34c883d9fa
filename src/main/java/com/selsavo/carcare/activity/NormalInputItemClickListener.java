/*
 * Passes the position of a tapped history row straight to the activity; the row view and row id
 * are not consulted.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class NormalInputItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NormalInputActivity activity;

    NormalInputItemClickListener(NormalInputActivity normalinputactivity) {
        activity = normalinputactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.onHistoryItemClick(i);
    }
}
