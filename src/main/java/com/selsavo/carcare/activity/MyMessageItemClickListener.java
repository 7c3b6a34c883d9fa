/*
 * Passes the position of a tapped message row to activity.openMessage, ignoring the clicked view
 * and row id.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener {

	final MyMessageActivity activity;

	MyMessageItemClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openMessage(position);
	}
}
