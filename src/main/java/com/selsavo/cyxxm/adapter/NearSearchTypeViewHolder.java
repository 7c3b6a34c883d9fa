/*
 * Caches the name and icon views of one category row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NearSearchTypeViewHolder {
	TextView nameView;
	ImageView imageView;
}
