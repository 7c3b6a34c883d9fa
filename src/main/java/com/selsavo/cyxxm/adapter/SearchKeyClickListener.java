/*
 * Passes the key text fixed at bind time to PagedSearchKeyAdapter's listener. The listener is
 * looked up at tap time, so a later setListener still applies, and a null listener ignores the
 * tap.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class SearchKeyClickListener
        implements View.OnClickListener {
    final PagedSearchKeyAdapter adapter;
    private final String key;

    SearchKeyClickListener(PagedSearchKeyAdapter pagedSearchKeyAdapter, String k) {
        adapter = pagedSearchKeyAdapter;
        key = k;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onKeyClick(key);
        }
    }
}
