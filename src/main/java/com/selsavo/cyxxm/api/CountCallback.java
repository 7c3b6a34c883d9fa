/*
 * Reads a single count from a successful reply and hands it to the caller as an Integer. Transport
 * failures give -1, data without an integer count gives -2, and server errors keep their own code
 * and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class CountCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	CountCallback(ApiCallback callback)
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
				// For data {"count":5} the caller receives 5.
				int count = json.getInt("count");
				callback.onSuccess(count);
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
