/*
 * Callback whose success and failure both do nothing. A success result other than null would fail
 * the cast to Void.
 */
package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.api.ApiCallback;

class WeiZhangSearchEmptyCallback extends ApiCallback
{
	final WeiZhangSearchActivity activity;

	WeiZhangSearchEmptyCallback(WeiZhangSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		onEmpty((Void)paramObject);
	}

	public void onEmpty(Void paramVoid)
	{
	}
}
