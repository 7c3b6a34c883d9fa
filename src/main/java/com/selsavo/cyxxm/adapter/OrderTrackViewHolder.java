/*
 * Caches the time and description views of one tracking row.
 */
package com.selsavo.cyxxm.adapter;

import android.widget.TextView;

/**
 * 查询订单跟踪记录项
 * 
 */
class OrderTrackViewHolder {
	TextView timeView;
	TextView descriptionView;

}
