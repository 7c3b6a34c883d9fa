/*
 * Reads a promotion's content, instructions and receive count from a successful reply into a
 * PromotionDetail and hands it to the caller's ApiCallback. Transport failures give -1, a missing
 * or non-integer field gives -2, and server refusals carry the server's code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	PromotionDetailCallback(ApiCallback callback)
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
		ApiResponse response = MerchantApi.parseResponse((String)responseInfo.result);
		if (response.isSuccess())
		{
			try
			{
				PromotionDetail info = new PromotionDetail();
				JSONObject json = new JSONObject(response.data);
				info.content = json.getString("content");
				info.instructions = json.getString("instructions");
				// The server key is "receive", and it fills the received field.
				info.received = json.getInt("receive");
				callback.onSuccess(info);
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
