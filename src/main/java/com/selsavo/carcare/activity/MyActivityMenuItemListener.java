package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyActivityMenuItemListener implements AdapterView.OnItemClickListener {
	final MyActivity activity;

	MyActivityMenuItemListener(MyActivity paramMyActivity) {
		activity = paramMyActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (paramInt == 0) {
			activity.openCoupons();
		} else if (paramInt == 1) {
			activity.onSeller(null);
		} else if (paramInt == 2) {
			activity.onShare(null);
		} else if (paramInt == 3) {
			activity.onMyAdvice(null);
		} else {
			activity.openAbout();
		}
	}
}
