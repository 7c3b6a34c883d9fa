package com.selsavo.carcare.activity;

import android.support.v4.view.bd;

public class MyCouponPageChangeListener implements bd {
	final MyCouponActivity activity;

	public MyCouponPageChangeListener(MyCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0) {
		activity.selectTab(arg0);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {

	}
}
