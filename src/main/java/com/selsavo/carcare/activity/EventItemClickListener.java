/*
 * Forwards a tap on an event list row to EventActivity.openEvent with the row position; the view
 * and id arguments are ignored.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class EventItemClickListener implements AdapterView.OnItemClickListener {

	final EventActivity activity;

	EventItemClickListener(EventActivity eventActivity) {
		this.activity = eventActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		activity.openEvent(position);
	}

}
