package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * Caches seven text views, label1 to label7, for one row.
 */
class DetailHolder {
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;
	TextView label7;
}
