/*
 * Route-plan history list tap handler: the tapped row's position goes to the activity's
 * selectHistory, and the view and row id are not used.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class RoutePlanHistoryClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RoutePlanActivity activity;

    RoutePlanHistoryClickListener(RoutePlanActivity routeplanactivity) {
        activity = routeplanactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position is passed on unchanged.
        activity.selectHistory(i);
    }
}
