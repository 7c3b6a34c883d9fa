/*
 * Forwards a tap on a row of the orders list to BMOrdersActivity.openOrderDetail, passing the
 * row's adapter position.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class BMOrdersItemClickListener implements AdapterView.OnItemClickListener
{
	final BMOrdersActivity activity;

	BMOrdersItemClickListener(BMOrdersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id is ignored.
		activity.openOrderDetail(position);
	}
}
