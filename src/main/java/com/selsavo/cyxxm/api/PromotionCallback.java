/*
 * Reads a promotion's title, content, instructions and owning merchant from a successful reply
 * into a PromotionInfo for the caller's ApiCallback. Transport failures give -1, JSON errors give
 * -2, and server refusals give the server's code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	PromotionCallback(ApiCallback callback)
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
				PromotionInfo info = new PromotionInfo();
				JSONObject json = new JSONObject(response.data);
				info.title = json.getString("title");
				info.content = json.getString("content");
				info.instructions = json.getString("instructions");
				String merchantId = json.getString("merchantid");
				// The merchant id is read as text. When that text is "null", the field stays 0,
				// which PromotionInfo.isNoMerchant reports as having no merchant.
				if (!merchantId.equals("null"))
					info.merchantId = Integer.parseInt(merchantId);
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
