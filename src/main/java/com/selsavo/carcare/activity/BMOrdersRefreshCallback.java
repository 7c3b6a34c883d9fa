/*
 * Handles a request whose success carries no data. It closes BMOrdersActivity's progress dialog
 * and calls loadOrders so the list is fetched again. On failure it closes the dialog and toasts
 * the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class BMOrdersRefreshCallback extends ApiCallback
{
	final BMOrdersActivity activity;

	BMOrdersRefreshCallback(BMOrdersActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.showToast(paramString);
	}

	public void onRefresh(Void paramVoid)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.loadOrders();
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		// Any result other than null would fail this cast to Void.
		onRefresh((Void)paramObject);
	}
}
