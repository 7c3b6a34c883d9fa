/*
 * Turns a successful coupon-page reply into a PageResult built by CouponApi.parseCoupons and hands
 * it to the caller's ApiCallback. Transport failures give -1, and server refusals keep the
 * server's code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class PageResultCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	PageResultCallback(ApiCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg)
	{
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo)
	{
		ApiResponse response = CouponApi.parseResponse((String)responseInfo.result);
		if (response.isSuccess())
		{
			try
			{
				JSONObject json = new JSONObject(response.data);
				PageResult coupons = CouponApi.parseCoupons(json);
				if (coupons != null)
				{
					callback.onSuccess(coupons);
				}
				else
				{
					// A null result from parseCoupons is reported the same way as a JSON
					// exception, with code -2.
					callback.onFailure(-2, "json格式错误");
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		}
		else
		{
			callback.onFailure(response.code, response.message);
		}
		
	}
}
