/*
 * Caches the icon and text view of a place history row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHistoryViewHolder {
    ImageView iconView;
    TextView historyView;
}
