/*
 * Receives the wash service items for WashServiceItemActivity. Failure closes the progress dialog
 * and toasts the message. Success closes the dialog, builds a new WashServiceAdapter over the
 * returned list and sets it on the list view, which replaces any earlier adapter instead of
 * updating it.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.WashServiceAdapter;
import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class ServiceItemCallback extends ApiCallback
{
	final WashServiceItemActivity activity;

	ServiceItemCallback(WashServiceItemActivity activity)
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
		showServiceItems((ArrayList)paramObject);
	}

	public void showServiceItems(ArrayList paramArrayList)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.serviceAdapter = new WashServiceAdapter(activity, paramArrayList);
		activity.listView.setAdapter(activity.serviceAdapter);
	}
}
