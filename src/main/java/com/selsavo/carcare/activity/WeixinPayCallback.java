/*
 * Handles the pay-order reply for BuyEventActivity's WeChat payment. Both outcomes close and clear
 * the progress dialog. A failure toasts the error text. A success copies the order's app id,
 * partner id, prepay id, nonce, timestamp, package and signature into a PayReq and sends it
 * through the activity's wxApi.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

class WeixinPayCallback extends ApiCallback {
	final BuyEventActivity activity;

	WeixinPayCallback(BuyEventActivity owner) {
		activity = owner;
	}

	@Override
	public void onFailure(int retCode, String text) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		activity.showToast(text);
	}

	public void startWeixinPay(final PayOrder order) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}

		PayReq req = new PayReq();
		req.appId = order.appId;
		req.partnerId = order.partnerId;
		req.prepayId = order.prepayId;
		req.nonceStr = order.nonceStr;
		req.timeStamp = order.timestamp;
		req.packageValue = order.packageName;
		req.sign = order.sign;

		// A false return is reported with a toast; a true one shows nothing here.
		boolean sendOk = activity.wxApi.sendReq(req);
		if (sendOk == false) {
			activity.showToast("请求微信失败");
		}
	}

	@Override
	public void onSuccess(Object object) {
		startWeixinPay((PayOrder) object);
	}
}
