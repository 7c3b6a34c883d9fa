package com.selsavo.cyxxm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one merchant row's views so getView skips findViewById.
 */
class WashCarHolder {
	ImageView image; // 图
	ImageView joinMark; // 是否加盟
	TextView name; // 商家名
	TextView address; // 地址
	TextView distance; // 距离
}
