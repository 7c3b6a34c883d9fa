package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Caches the seven text views of one order row.
 */
class DetailHolder {
	TextView idView;
	TextView contentView;
	TextView addressView;
	TextView timeView;
	TextView moneyView;
	TextView stateView;
	TextView finishView;
}
