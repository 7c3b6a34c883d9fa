/*
 * Receives the WeChat prepay order for BuyComboActivity. Success closes the progress dialog,
 * copies the order's fields into a PayReq and sends it through the activity's WeChat API. If
 * sendReq returns false, a toast says the request to WeChat failed. Failure closes the dialog and
 * toasts the message.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.PayOrder;

import com.tencent.mm.sdk.modelpay.PayReq;

class WechatPayCallback extends ApiCallback
{
	final BuyComboActivity activity;

	WechatPayCallback(BuyComboActivity paramBuyComboActivity)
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
		startWechatPay((PayOrder)paramObject);
	}

	public void startWechatPay(PayOrder paramPayOrder)
	{
		if (activity.progressDialog != null)
		{
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		PayReq localPayReq = new PayReq();
		localPayReq.appId = paramPayOrder.appId;
		localPayReq.partnerId = paramPayOrder.partnerId;
		localPayReq.prepayId = paramPayOrder.prepayId;
		localPayReq.nonceStr = paramPayOrder.nonceStr;
		// The field names differ between the two types: timestamp maps to timeStamp, and
		// packageName maps to packageValue.
		localPayReq.timeStamp = paramPayOrder.timestamp;
		localPayReq.packageValue = paramPayOrder.packageName;
		localPayReq.sign = paramPayOrder.sign;
		if (!activity.wxApi.sendReq(localPayReq))
			activity.showToast("请求微信失败");
	}
}
