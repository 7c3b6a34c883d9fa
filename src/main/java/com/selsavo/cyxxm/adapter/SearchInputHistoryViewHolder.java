/*
 * Caches the icon and text view of an input history row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchInputHistoryViewHolder {
    ImageView iconView;
    TextView historyView;
}
