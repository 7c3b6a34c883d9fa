package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeThirdCallback implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeThirdCallback(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
