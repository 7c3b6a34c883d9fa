package com.selsavo.carcare.activity;

import android.view.View;

class ItemClickListener implements org.taptwo.android.widget.g {
	final CalcRouteActivity activity;

	ItemClickListener(CalcRouteActivity owner) {
		activity = owner;
	}

	@Override
	public void a(View view, int index) {
		activity.selectRoute(index);
	}
}
