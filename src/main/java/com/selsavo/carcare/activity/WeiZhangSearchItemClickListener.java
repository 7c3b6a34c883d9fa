package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class WeiZhangSearchItemClickListener implements AdapterView.OnItemClickListener
{
	final WeiZhangSearchActivity activity;

	WeiZhangSearchItemClickListener(WeiZhangSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// paramInt is the adapter position; the row id is ignored.
		activity.openDetail(paramInt);
	}
}
