/*
 * Passes a keyword tapped in the grid this listener serves to the activity's searchKeyword,
 * exactly as the grid gives it.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeLifeKeyListener implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeLifeKeyListener(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
