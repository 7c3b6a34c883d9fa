package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Row views for MyCouponAdapter. The badge shows the coupon name.
 */
class MyCouponViewHolder {
	TextView badge;
	TextView title;
	TextView info;
	TextView time;
	TextView status;
}
