/*
 * Caches the views of one place card, including the clickable title area and both action buttons.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class PoiInfoViewHolder {
	TextView titleView;
	TextView addrView;
	LinearLayout titleLayout;
	TextView detailView;
	FrameLayout setDestView;
	FrameLayout naviView;
	TextView naviText;

}
