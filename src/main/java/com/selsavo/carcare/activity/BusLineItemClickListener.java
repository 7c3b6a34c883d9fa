/*
 * Ends BusLineListActivity with a result for the tapped row, passing finishWithResult the adapter
 * position and ignoring the row id.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AdapterView;

class BusLineItemClickListener implements AdapterView.OnItemClickListener
{
	final BusLineListActivity activity;

	BusLineItemClickListener(BusLineListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.finishWithResult(position);
	}
}
