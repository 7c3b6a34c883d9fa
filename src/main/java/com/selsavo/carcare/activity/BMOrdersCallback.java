/*
 * Receives the order list for BMOrdersActivity. Failure closes the progress dialog and toasts the
 * message. Success closes the dialog, replaces the adapter's items with the returned list and
 * notifies the adapter so the list view redraws.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class BMOrdersCallback extends ApiCallback
{
	final BMOrdersActivity activity;

	BMOrdersCallback(BMOrdersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			// Setting the field to null lets later callbacks skip the cancel.
			this.activity.progressDialog = null;
		}
		this.activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		showOrders((ArrayList)paramObject);
	}

	public void showOrders(ArrayList paramArrayList)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.adapter.setItems(paramArrayList);
		this.activity.adapter.notifyDataSetChanged();
	}
}
