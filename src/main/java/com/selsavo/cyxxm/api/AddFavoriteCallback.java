/*
 * Reports the outcome of an add-favorite request. Success carries no data, so the caller receives
 * null; transport errors give -1, and server refusals pass on the server's code and message.
 */
package com.selsavo.cyxxm.api;

class AddFavoriteCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private final ApiCallback callback;
	
	AddFavoriteCallback(ApiCallback callback)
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
			callback.onSuccess(null);
		}
		else
		{
			callback.onFailure(response.code, response.message);
		}
		
	}
}
