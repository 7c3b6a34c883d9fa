/*
 * Holds one label and value row's two text views as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class WeizhangInfoHolder {
	TextView key;
	TextView value;
}
