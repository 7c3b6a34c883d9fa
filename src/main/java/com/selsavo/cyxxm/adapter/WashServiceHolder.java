/*
 * Holds a service row's four text views and checkbox as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class WashServiceHolder {
	TextView title;
	TextView info;
	TextView srcPrice;
	TextView salePrice;
	CheckBox checkBox;
}
