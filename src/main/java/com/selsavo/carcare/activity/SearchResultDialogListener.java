/*
 * When a dialog button is pressed, opens SearchResultActivity with a one-element list holding the
 * PlaceInfo given at construction. The pressed button index is ignored, and the dialog is not
 * dismissed here.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;

import com.selsavo.cyxxm.activity.history.PlaceInfo;

import java.util.ArrayList;

class SearchResultDialogListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;
	private final PlaceInfo item;

	SearchResultDialogListener(MainActivity mainActivity,
			PlaceInfo item) {
		this.activity = mainActivity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		ArrayList<PlaceInfo> pois = new ArrayList<PlaceInfo>();
		pois.add(item);

		SearchResultActivity.startWithPois(activity, pois);
	}
}
