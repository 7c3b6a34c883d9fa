/*
 * Caches the image, name, address, info and distance views of one row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SupportStoreViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView addrView;
	TextView infoView;
	TextView distanceView;

}
