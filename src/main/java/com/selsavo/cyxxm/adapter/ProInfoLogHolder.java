package com.selsavo.cyxxm.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a promotion application row's child views so each is looked up once.
 */
class ProInfoLogHolder {
    TextView contentView;
    TextView cancelView;
    TextView timeView;
    TextView stateView;
    TextView addressView;
    TextView phoneView;
    LinearLayout layout;
}
