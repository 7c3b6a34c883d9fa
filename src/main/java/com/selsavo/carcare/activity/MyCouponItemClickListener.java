/*
 * Turns a tap on a coupon row into activity.openDetail with that row's position.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCouponItemClickListener implements AdapterView.OnItemClickListener {

	final MyCouponActivity activity;

	MyCouponItemClickListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openDetail(position);
	}
}
