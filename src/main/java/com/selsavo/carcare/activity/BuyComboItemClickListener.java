package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class BuyComboItemClickListener implements AdapterView.OnItemClickListener
{
	final BuyComboActivity activity;

	BuyComboItemClickListener(BuyComboActivity paramBuyComboActivity)
	{
		activity = paramBuyComboActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// paramInt is the adapter position; the row id is ignored.
		activity.selectCombo(paramInt);
	}
}
