package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeFirstCallback implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeFirstCallback(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
