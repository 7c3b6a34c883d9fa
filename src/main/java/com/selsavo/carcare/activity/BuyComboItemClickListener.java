/*
 * Passes the adapter position of a tapped combo row to BuyComboActivity.selectCombo.
 */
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id is ignored.
		activity.selectCombo(position);
	}
}
