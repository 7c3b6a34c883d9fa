/*
 * Caches an event row's title and image views for recycling.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder {
	TextView title;
	ImageView image;
}
