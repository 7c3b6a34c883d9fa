package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Caches a merchant row's three text views, stored as its tag.
 */
class RecommendViewHolder {
    TextView nameView;
    TextView subjectView;
    TextView distanceView;
}
