/*
 * Passes a tap on PagedSearchKeyAdapter's more cell to the adapter's current listener, and does
 * nothing while none is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class MoreKeyClickListener implements View.OnClickListener {
    final PagedSearchKeyAdapter adapter;

    MoreKeyClickListener(PagedSearchKeyAdapter pagedSearchKeyAdapter) {
        adapter = pagedSearchKeyAdapter;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick();
        }
    }
}
