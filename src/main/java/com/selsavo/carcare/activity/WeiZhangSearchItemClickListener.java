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
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
	{
		// The adapter position is passed on; the row id is ignored.
		activity.openDetail(position);
	}
}
