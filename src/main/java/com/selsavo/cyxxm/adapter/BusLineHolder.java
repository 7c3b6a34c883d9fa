/*
 * Keeps one bus line row's name and address views as its tag.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class BusLineHolder {
	TextView name;
	TextView address;
}
