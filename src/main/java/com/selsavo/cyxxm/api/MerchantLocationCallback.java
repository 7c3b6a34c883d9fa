/*
 * Reads one merchant's map location from a successful reply into a ShopMarkerItem with name, city,
 * address, longitude and latitude, then hands it to the caller's ApiCallback. Transport failures
 * give -1, a data object lacking any of those five fields gives -2, and server refusals carry the
 * server's code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantLocationCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	MerchantLocationCallback(ApiCallback callback)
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
				ShopMarkerItem info = new ShopMarkerItem();
				// The data is a single JSON object, not an array.
				JSONObject json = new JSONObject(response.data);
				info.name = json.getString("name");
				info.city = json.getString("city");
				info.address = json.getString("address");
				info.longitude =  json.getDouble("longitude");
				info.latitude =  json.getDouble("latitude");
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
