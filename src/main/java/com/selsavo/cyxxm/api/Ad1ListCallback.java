/*
 * Turns the reply to the first banner-list request into a list of BannerItem objects and hands it
 * to the caller's ApiCallback. The HTTP library calls either onFailure or onSuccess, and each path
 * gives the wrapped callback one answer: a list, or a failure code with a message.
 */
package com.selsavo.cyxxm.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Ad1ListCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	Ad1ListCallback(ApiCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String s)
	{
		// A transport failure is reported as code -1 with a fixed message, and the library's error
		// details are not passed on.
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
				ArrayList<BannerItem> list = new ArrayList<BannerItem>();
				JSONArray jsonArray = new JSONArray(response.data);
				int count = jsonArray.length();
				for (int i = 0;i < count; i++)
				{
					// Every entry must carry activityid, picture and redirect. One missing key
					// throws, and the whole list is dropped in favour of the -2 failure.
					JSONObject json = jsonArray.getJSONObject(i);
					BannerItem banner = new BannerItem();			
					banner.activityId = json.getString("activityid");
					banner.picture = json.getString("picture");
					banner.redirect = json.getString("redirect");
					list.add(banner);
				}			
				callback.onSuccess(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
			}
		}
		else
		{
			// The server's own code and message are passed through unchanged.
			callback.onFailure(response.code, response.message);
		}
		
	}
}
