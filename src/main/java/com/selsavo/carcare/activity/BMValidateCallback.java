/*
 * Handles the session returned for the account entered in BMValidateActivity. Success closes the
 * progress dialog and, unless the session's userType is 2, validates the coupon for that user with
 * the activity's code. Failure closes the dialog and toasts the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.UserSession;

class BMValidateCallback extends ApiCallback
{
	final BMValidateActivity activity;

	BMValidateCallback(BMValidateActivity activity)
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

	public void onValidateResult(UserSession paramUserSession)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		// userType 2 toasts a wrong account or password message and stops before any coupon
		// request.
		if (paramUserSession.userType == 2)
			this.activity.showToast("账号密码错误");
		else
			this.activity.validateCoupon(paramUserSession.userId, activity.code);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		onValidateResult((UserSession)paramObject);
	}
}
