/*
 * Forwards the position of a tapped row in the promotion log to the activity; the row view and row
 * id are not used.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class PromotionLogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PromotionalInfoLogActivity activity;

    PromotionLogItemClickListener(PromotionalInfoLogActivity promotionalinfologactivity) {
        activity = promotionalinfologactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Any row tap goes to onItemClicked with the raw position.
        activity.onItemClicked(i);
    }
}
