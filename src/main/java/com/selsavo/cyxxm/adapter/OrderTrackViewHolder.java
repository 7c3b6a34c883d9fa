package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * 查询订单跟踪记录项
 * 
 */
class OrderTrackViewHolder {
	/**
	 * Bound by OrderTrackAdapter: nameView gets the entry time, addrView the description.
	 */
	TextView nameView;
	TextView addrView;

}
