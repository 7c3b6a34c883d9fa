/*
 * Reports a coupon check started from ManualInputLicenseActivity. Both outcomes dismiss the
 * progress dialog. A success passes the returned Article to showCouponResult. A failure shows the
 * server message in an alert whose single button is handled by ManualLicenseOkListener.
 */
package com.selsavo.carcare.activity;

import android.app.AlertDialog;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.Article;

class ManualLicenseCallback extends ApiCallback {

	final ManualInputLicenseActivity activity;

	ManualLicenseCallback(ManualInputLicenseActivity paramManualInputLicenseActivity) {
		activity = paramManualInputLicenseActivity;
	}

	public void onCouponVerified(Article paramArticle) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showCouponResult(paramArticle);
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("优惠券验证结果").setMessage(paramString);
		builder.setPositiveButton("确定", new ManualLicenseOkListener(this));
		builder.show();
	}

	@Override
	public void onSuccess(Object result) {
		onCouponVerified((Article) result);
	}
}
