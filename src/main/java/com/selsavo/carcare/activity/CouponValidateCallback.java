/*
 * Receives the coupon validation result for BMValidateActivity. Success closes the progress dialog
 * and passes the returned Article to showValidationResult. Failure closes the dialog and, unlike
 * most callbacks here, shows the message in an alert titled coupon validation result, so it stays
 * until the user dismisses it.
 */
package com.selsavo.carcare.activity;

import android.app.AlertDialog;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Article;

class CouponValidateCallback extends ApiCallback
{
	final BMValidateActivity activity;

	CouponValidateCallback(BMValidateActivity activity)
	{
		this.activity = activity;
	}

	public void onCouponResult(Article paramArticle)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		this.activity.showValidationResult(paramArticle);
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
		if (this.activity.progressDialog != null)
		{
			this.activity.progressDialog.cancel();
			this.activity.progressDialog = null;
		}
		new AlertDialog.Builder(this.activity).setTitle("优惠券验证结果").setMessage(paramString).setPositiveButton("确定", new CouponResultDialogListener(this)).show();
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		onCouponResult((Article)paramObject);
	}
}
