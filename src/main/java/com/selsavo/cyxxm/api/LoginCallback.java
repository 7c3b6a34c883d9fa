package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends com.lidroid.xutils.d.a.d
{
	private final ApiCallback callback;
	
	LoginCallback(ApiCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void a(com.lidroid.xutils.c.b error, String msg)
	{
		callback.onFailure(-1, "请求失败");
	}

	@Override
	public void a(com.lidroid.xutils.d.h responseInfo)
	{
		ApiResponse2 response = MerchantApi.parseResponse((String)responseInfo.a);
		if (response.isSuccess())
		{
			UserSession currentUser = new UserSession();			
			try
			{
				JSONObject json = new JSONObject(response.data);
				currentUser.userId = json.getInt("userid");
				currentUser.userType = json.getInt("type");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			callback.onSuccess(currentUser);
		}
		else
		{
			callback.onFailure(response.code, response.message);
		}
		
	}
}
