/*
 * Handles the reply to the request that creates an Alipay order for BuyComboActivity. On failure
 * it closes the activity's progress dialog and toasts the message. On success it closes the dialog
 * and hands the order string to an AlipayPayRunnable started on a new thread.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PayOrder;

class AlipayOrderCallback extends ApiCallback
{
	final BuyComboActivity activity;

	AlipayOrderCallback(BuyComboActivity paramBuyComboActivity)
	{
		activity = paramBuyComboActivity;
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
		startAlipay((PayOrder)paramObject);
	}

	public void startAlipay(PayOrder paramPayOrder)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		String str = paramPayOrder.orderString;
		Runnable localRunnable = new AlipayPayRunnable(this, str);
		Thread localThread = new Thread(localRunnable);
		localThread.start();
	}
}
