package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Caches the name and the distance and address text views of one result row.
 */
class PoiResultViewHolder {
    TextView nameView;
    TextView addressView;
}
