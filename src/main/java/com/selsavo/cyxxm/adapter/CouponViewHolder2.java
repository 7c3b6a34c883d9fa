package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Row views for CouponAdapter2. The badge shows the coupon name.
 */
class CouponViewHolder2 {
	TextView badge;
	TextView title;
	TextView info;
	TextView time;
	TextView status;
}
