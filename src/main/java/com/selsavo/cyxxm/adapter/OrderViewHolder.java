/*
 * Caches the six views of one order row for reuse.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class OrderViewHolder {
	TextView idView;
	TextView contentView;
	TextView timeView;
	TextView moneyView;
	TextView stateView;
	TextView cancelView;
}
