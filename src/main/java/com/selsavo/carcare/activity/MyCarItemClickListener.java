/*
 * Forwards a tap on MyCarActivity's car list to selectCar with the tapped row's position, ignoring
 * the row view and id.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCarItemClickListener implements AdapterView.OnItemClickListener {
	final MyCarActivity activity;

	MyCarItemClickListener(MyCarActivity paramMyCarActivity) {
		activity = paramMyCarActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectCar(position);
	}
}
