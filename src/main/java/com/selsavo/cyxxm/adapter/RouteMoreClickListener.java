/*
 * Passes a tap on a title row's more view to the adapter's listener, read at tap time; the tap is
 * dropped while the listener is null.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class RouteMoreClickListener implements View.OnClickListener {
    final RouteTitleAdapter adapter;

    RouteMoreClickListener(RouteTitleAdapter routeTitleAdapter) {
        adapter = routeTitleAdapter;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRouteTitleAction();
        }
    }
}
