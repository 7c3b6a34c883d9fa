/*
 * Passes a violation search result to WeiZhangSearchActivity through its handler instead of
 * touching views: message 1000 carries the list and 1001 carries the error text. After posting, it
 * tells queryViolation whether the search succeeded.
 */
package com.selsavo.carcare.activity;

import android.os.Message;

import com.selsavo.cyxxm.api.ApiCallback;

import java.util.ArrayList;

class WeiZhangSearchCallback extends ApiCallback
{
	final WeiZhangSearchActivity activity;

	WeiZhangSearchCallback(WeiZhangSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int paramInt, String paramString)
	{
	    Message msg =Message.obtain();
	    msg.what =1001;
	    msg.obj= paramString;
		this.activity.handler.sendMessage(msg);
		this.activity.queryViolation(false);
	}

	@Override
	public void onSuccess(Object paramObject)
	{
		onSearchResult((ArrayList)paramObject);
	}

	public void onSearchResult(ArrayList paramArrayList)
	{
		Message msg =Message.obtain();
		msg.what=1000;
		msg.obj=paramArrayList;
		this.activity.handler.sendMessage(msg);
		this.activity.queryViolation(true);
	}
}
