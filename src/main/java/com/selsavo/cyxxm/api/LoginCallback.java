/*
 * Turns a successful merchant login reply into a UserSession holding the user id and account type,
 * and reports it to the caller's ApiCallback. Transport failures give -1, bad data gives -2, and
 * server refusals give the server's own code and message.
 */
package com.selsavo.cyxxm.api;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	LoginCallback(ApiCallback callback)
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
			UserSession currentUser = new UserSession();			
			try
			{
				JSONObject json = new JSONObject(response.data);
				currentUser.userId = json.getInt("userid");
				currentUser.userType = json.getInt("type");
			} catch (JSONException e)
			{
				e.printStackTrace();
				callback.onFailure(-2, "json格式错误");
				// Returning here keeps a half-filled session from also being reported as a
				// success.
				return;
			}
			callback.onSuccess(currentUser);
		}
		else
		{
			callback.onFailure(response.code, response.message);
		}
		
	}
}
