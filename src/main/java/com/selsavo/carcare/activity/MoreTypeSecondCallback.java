package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeSecondCallback implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeSecondCallback(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
