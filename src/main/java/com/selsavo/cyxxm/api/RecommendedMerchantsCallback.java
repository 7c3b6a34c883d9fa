/*
 * Converts a successful recommended-merchant reply, a JSON array, into a list of
 * RecommendedMerchant items holding id, name, subject and distance, and hands the list to the
 * caller's ApiCallback. Transport failures give -1, malformed data gives -2, and server refusals
 * give the server's code and message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendedMerchantsCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	RecommendedMerchantsCallback(ApiCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String s)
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
				ArrayList<RecommendedMerchant> results = new ArrayList<RecommendedMerchant>();
				JSONArray jsonArray = new JSONArray(response.data);
				int count = jsonArray.length();
				for (int i = 0;i < count; i++)
				{
					RecommendedMerchant item = new RecommendedMerchant();
					JSONObject json = jsonArray.getJSONObject(i);
					// The server's merchantid key fills the item's id. All four keys must be
					// present in every entry, or the whole list is replaced by the -2 failure.
					item.id =  json.getInt("merchantid");
					item.name = json.getString("name");
					item.subject = json.getString("subject");
					item.distance = json.getInt("distance");					
					results.add(item);
				}			
				
				// An empty array still succeeds, with an empty list.
				callback.onSuccess(results);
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
