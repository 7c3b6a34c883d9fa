package com.selsavo.cyxxm.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a plan row's child views so each is looked up once.
 */
class PlanItemHolder {
    TextView destinationView;
    TextView statusView;
    TextView priceView;
    TextView tagView;
    TextView timeView;
    TextView distanceView;
    LinearLayout layout;
}
