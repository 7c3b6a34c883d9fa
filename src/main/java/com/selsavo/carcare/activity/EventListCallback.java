/*
 * Fills EventActivity's event list from a fetch reply: success hands the list to the adapter and
 * redraws, while failure writes the error text into the loading TextView passed in.
 */
package com.selsavo.carcare.activity;

import android.widget.TextView;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class EventListCallback extends ApiCallback {

	private final TextView textView;
	final EventActivity activity;

	EventListCallback(EventActivity eventActivity, TextView loadingView) {
		this.activity = eventActivity;
		textView = loadingView;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		textView.setText(errorMessage);
	}
	
	@Override
	public void onSuccess(Object data) {
		updateEventList((ArrayList) data);
	}

	public void updateEventList(ArrayList events) {
		// notifyDataSetChanged must follow setEvents, or the list keeps drawing the old rows.
		activity.eventAdapter.setEvents(events);
		activity.eventAdapter.notifyDataSetChanged();
	}

}
