package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeFourthCallback implements OnGridKeyListener
{
	final MoreTypeActivity activity;

	MoreTypeFourthCallback(MoreTypeActivity paramMoreTypeActivity)
	{
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString)
	{
		activity.searchKeyword(paramString);
	}
}
