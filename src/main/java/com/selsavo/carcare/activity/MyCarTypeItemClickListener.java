/*
 * Forwards a tap on a car-type list row to the activity, passing only the row position to
 * selectItem.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyCarTypeItemClickListener implements AdapterView.OnItemClickListener {

	final MyCarTypeActivity activity;

	MyCarTypeItemClickListener(MyCarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectItem(position);
	}
}
