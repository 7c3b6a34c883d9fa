/*
 * Caches a place row's views so getView skips repeated findViewById lookups.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NearSearchViewHolder {
	ImageView imageView;
	ImageView joinMarkView;
	TextView nameView;
	TextView addrView;
	TextView subjectView;
	TextView distanceView;

}
