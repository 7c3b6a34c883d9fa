package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Caches a coupon row's three text views, stored as its tag.
 */
class CouponViewHolder {
    TextView titleView;
    TextView timeView;
    TextView actionView;
}
