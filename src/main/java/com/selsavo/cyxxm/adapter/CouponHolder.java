/*
 * Holds a coupon row's title, time and action-button views as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class CouponHolder {
	TextView title;
	TextView time;
	TextView actionButton;
}
