/*
 * Passes a keyword tapped in the grid this listener serves to the activity's searchKeyword,
 * exactly as the grid gives it.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeHotelKeyListener implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeHotelKeyListener(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
