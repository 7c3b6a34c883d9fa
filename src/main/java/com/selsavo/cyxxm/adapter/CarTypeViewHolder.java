/*
 * Holds the one text view of a car-type row for reuse.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

class CarTypeViewHolder {
	TextView text;
}
