/*
 * Starts BNavigatorActivity from XiCheDetailActivity when the Baidu navigation SDK asks to open
 * its navigator, copying all extras from the SDK's bundle into the intent. The request to open the
 * downloader is ignored.
 */
package com.selsavo.carcare.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.selsavo.cyxxm.navi.BNavigatorActivity;

class NaviStartListener implements BaiduNaviManager.OnStartNavigationListener
{
	final XiCheDetailActivity activity;

	NaviStartListener(XiCheDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onJumpToDownloader()
	{
	}

	@Override
	public void onJumpToNavigator(Bundle paramBundle)
	{
		Intent intent = new Intent(activity, BNavigatorActivity.class);
		intent.putExtras(paramBundle);
		activity.startActivity(intent);
	}
}
