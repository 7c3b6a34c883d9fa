/*
 * Turns the reply to a coupon-receive request into the new coupon's code string. A transport
 * failure reports -1, a reply the shared parser marks unsuccessful passes its own code and message
 * on, and a successful reply whose data lacks a string code reports -2.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

// 领取优惠券：结果为新优惠券的编号
class CouponCodeHandler extends RequestCallBack<String> {
	private final ApiCallback callback;

	CouponCodeHandler(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = CouponApi.parseResponse(responseInfo.result);
		if (response.isSuccess()) {
			try {
				JSONObject obj = new JSONObject(response.data);
				callback.onSuccess(obj.getString("code"));
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		} else {
			callback.onFailure(response.code, response.message);
		}
	}
}
