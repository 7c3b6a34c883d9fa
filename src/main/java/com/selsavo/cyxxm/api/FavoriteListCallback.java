/*
 * Converts a successful favorite-list reply, a JSON array of merchants, into a list of
 * FavoriteMerchant objects for the caller's ApiCallback. Transport failures give -1, malformed
 * data gives -2, and server refusals pass through the server's code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FavoriteListCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	FavoriteListCallback(ApiCallback callback)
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
		ApiResponse response = FavoriteApi.parseResponse((String)responseInfo.result);
		if (response.isSuccess())
		{
			try
			{
				JSONArray jsonArray = new JSONArray(response.data);
				int count = jsonArray.length();
				ArrayList<FavoriteMerchant> list = new ArrayList<FavoriteMerchant>();
				for (int i = 0;i < count; i++)
				{
					FavoriteMerchant merchant = new FavoriteMerchant();
					JSONObject json = jsonArray.getJSONObject(i);
					// All six keys are required. One missing or mistyped field in any entry throws
					// and discards the entire list.
					merchant.merchantId = json.getInt("merchantid");
					// The server's "name" field is stored in name2.
					merchant.name2 = json.getString("name");
					merchant.flag = json.getString("flag");
					merchant.category = json.getString("category");
					merchant.address = json.getString("address");
					merchant.thumbnail = json.getString("thumbnail");
					list.add(merchant);
				}			
				// An empty array still succeeds, with an empty list.
				callback.onSuccess(list);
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
