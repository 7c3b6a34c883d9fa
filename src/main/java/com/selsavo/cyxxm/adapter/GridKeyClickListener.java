/*
 * Handles a tap on one SearchKeyGridAdapter cell by passing its fixed key text to the adapter's
 * listener, which is read at tap time; with no listener set, the tap is ignored.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class GridKeyClickListener implements View.OnClickListener {
    final SearchKeyGridAdapter adapter;
    private final String key;

    GridKeyClickListener(SearchKeyGridAdapter searchKeyGridAdapter, String k) {
        adapter = searchKeyGridAdapter;
        key = k;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onKeyClick(key);
        }
    }
}
