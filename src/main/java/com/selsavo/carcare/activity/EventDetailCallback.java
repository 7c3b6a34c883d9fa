/*
 * Stores the event option fetched for EventDetailActivity and reveals its buy button, while
 * failures only show the error message.
 */
package com.selsavo.carcare.activity;

import android.view.View;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.OptionItem;

class EventDetailCallback extends ApiCallback {

	final EventDetailActivity activity;

	EventDetailCallback(EventDetailActivity eventDetailActivity) {
		this.activity = eventDetailActivity;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		activity.showToast(errorMessage);
	}

	public void showEventDetail(OptionItem option) {
		activity.option = option;
		// Only a positive amount shows the button; zero or less leaves its visibility as it was,
		// since nothing here hides it.
		if (option.amount > 0) {
			activity.buyButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(Object data) {
		showEventDetail((OptionItem)data);
	}
}
