/*
 * Caches a combo row's name, price and check views for reuse.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ComboViewHolder {
	TextView name;
	TextView price;
	ImageView check;
}
