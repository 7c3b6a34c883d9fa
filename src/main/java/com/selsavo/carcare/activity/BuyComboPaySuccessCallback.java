/*
 * Handles the refreshed user returned after a combo payment in BuyComboActivity. Success closes
 * the progress dialog, makes the returned user the current one and saves user state through the
 * application. It then shows a message that payment succeeded and that the app should be restarted
 * if the expiry time is unchanged.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.CurrentUser;

class BuyComboPaySuccessCallback extends ApiCallback
{
	final BuyComboActivity activity;

	BuyComboPaySuccessCallback(BuyComboActivity paramBuyComboActivity)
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

	public void onPaySuccess(CurrentUser paramCurrentUser)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		CurrentUser.setInstance(paramCurrentUser);
		((KSTApplication)activity.getApplication()).saveUserState();
		activity.showMessageDialog("支付已成功。如果到期时间未更新，请重启软件！", false);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		onPaySuccess((CurrentUser)paramObject);
	}
}
