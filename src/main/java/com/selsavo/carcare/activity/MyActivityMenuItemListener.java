/*
 * Maps taps on MyActivity's menu list to actions by position: 0 opens coupons, 1 the seller, 2
 * share and 3 advice.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyActivityMenuItemListener implements AdapterView.OnItemClickListener {
	final MyActivity activity;

	MyActivityMenuItemListener(MyActivity paramMyActivity) {
		activity = paramMyActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			activity.openCoupons();
		} else if (position == 1) {
			activity.onSeller(null);
		} else if (position == 2) {
			activity.onShare(null);
		} else if (position == 3) {
			activity.onMyAdvice(null);
		} else {
			activity.openAbout();
		}
	}
}
