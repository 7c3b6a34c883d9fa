/*
 * Forwards a keyword tapped in the grid this listener is attached to straight to the activity's
 * searchKeyword, with the string unchanged.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeEntertainmentKeyListener implements OnGridKeyListener {
	final MoreTypeActivity activity;

	MoreTypeEntertainmentKeyListener(MoreTypeActivity paramMoreTypeActivity) {
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString) {
		activity.searchKeyword(paramString);
	}
}
