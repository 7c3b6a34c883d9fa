/*
 * Caches a car row's photo, title and info views for recycling.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CarViewHolder {
	ImageView photo;
	TextView title;
	TextView info;
}
