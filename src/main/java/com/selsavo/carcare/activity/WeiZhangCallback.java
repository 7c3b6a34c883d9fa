/*
 * Receives the car list for WeiZhangCarActivity. Success hands the list to the car adapter's
 * setCars and notifies the adapter, then closes the progress dialog. Failure closes the dialog and
 * toasts the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class WeiZhangCallback extends ApiCallback
{
	final WeiZhangCarActivity activity;

	WeiZhangCallback(WeiZhangCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(paramString);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		showWeiZhangList((ArrayList)paramObject);
	}

	public void showWeiZhangList(ArrayList paramArrayList)
	{
		activity.carAdapter.setCars(paramArrayList);
		activity.carAdapter.notifyDataSetChanged();
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
	}
}
