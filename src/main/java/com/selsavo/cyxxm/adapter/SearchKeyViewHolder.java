/*
 * Caches a PagedSearchKeyAdapter row's four cells, including the more cell.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class SearchKeyViewHolder {
    TextView keyView1;
    TextView keyView2;
    TextView keyView3;
    TextView keyView4;
}
