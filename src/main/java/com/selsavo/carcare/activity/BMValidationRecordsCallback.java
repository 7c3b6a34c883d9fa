/*
 * Receives validation records for BMValidationRecordsActivity. Failure closes the progress dialog
 * and toasts the message. Success closes the dialog, passes the list to the adapter's setRecords
 * and calls notifyDataSetChanged, without which the list view would keep showing the old rows.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class BMValidationRecordsCallback extends ApiCallback
{
	final BMValidationRecordsActivity activity;

	BMValidationRecordsCallback(BMValidationRecordsActivity activity)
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

	@Override
	public void onSuccess(Object paramObject)
	{
		showRecords((ArrayList)paramObject);
	}

	public void showRecords(ArrayList paramArrayList)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.adapter.setRecords(paramArrayList);
		this.activity.adapter.notifyDataSetChanged();
	}
}
