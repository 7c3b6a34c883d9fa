package com.selsavo.cyxxm.api;

class AddFavoriteCallback extends com.lidroid.xutils.d.a.d
{
	private final ApiCallback callback;
	
	AddFavoriteCallback(ApiCallback callback)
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
		ApiResponse2 response = FavoriteApi.parseResponse((String)responseInfo.a);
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
