/*
 * Opens the store behind a tapped favorites row by passing the row's position to
 * activity.openStore.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyFavItemClickListener implements AdapterView.OnItemClickListener {

	final MyFavActivity activity;

	MyFavItemClickListener(MyFavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openStore(position);
	}
}
