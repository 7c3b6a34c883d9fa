/*
 * Navigation-start listener for the search results: when the navigation library hands over a route
 * bundle, a navigator screen is launched from the results activity.
 */
package com.selsavo.carcare.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;
import com.selsavo.cyxxm.navi.BNavigatorActivity;

/**
 * Opens BNavigatorActivity with every extra from the navigation bundle. The downloader callback
 * does nothing.
 */
class SearchResultNaviStartListener implements OnStartNavigationListener {

    final SearchResultActivity activity;

    SearchResultNaviStartListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onJumpToDownloader() {
    }

    @Override
    public void onJumpToNavigator(Bundle arg0) {
        Intent intent = new Intent(activity, BNavigatorActivity.class);
        // putExtras copies all of the bundle's entries into the intent, so BNavigatorActivity
        // receives the same keys.
        intent.putExtras(arg0);
        activity.startActivity(intent);
    }
}
