/*
 * Applies each loaded page of search results, sent with what 1001, to the activity. Kept points
 * are added to poiList, and the markers, pager, list adapter and footer are updated. The list's
 * tag records the load state: 1 means more can load, 3 means the last page and 4 means nothing to
 * show. A null page sets tag 1 with an error text.
 */
package com.selsavo.carcare.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.Date;

class SearchResultHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity searchresultactivity) {
        activity = searchresultactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1001:
            if (message.obj != null) {
                ArrayList page = (ArrayList)message.obj;
                // Entries without a location are dropped. Earlier pages stay in poiList, so it
                // grows page by page.
                for(PoiInfo info : (ArrayList<PoiInfo>) page) {
                    if(info.location != null)
                    	activity.poiList.add(info);
                }
                activity.addPoiMarkers();
                // Results for one fixed keyword go to the pager as search results; any other text
                // puts them in as plain points.
                if (activity.searchInput.getText().toString().compareTo("\u6d17\u8f66") == 0) {
                    activity.pagerAdapter.setSearchResults(activity.poiList);
                } else {
                    activity.pagerAdapter.setPois(activity.poiList);
                }
                activity.poiAdapter.setResults(activity.poiList);
                if (activity.poiList.size() > 0)
                    activity.switchShowButton.setVisibility(View.VISIBLE);
                // The selection is size times 500; with 10 points that is 5000, a multiple of the
                // count and far from index 0.
                activity.viewFlow.setSelection(activity.poiList.size() * 500);
                // pageSize counts the raw page, including skipped entries. For example, 20 results with 2
                // lacking a location still set tag 1.
                int pageSize = page.size();
                // pageIndex is zero-based, so index 0 prints page 1.
                String pageText = String.format("\u5f53\u524d\u7b2c%d\u9875,", activity.pageIndex + 1);
                // a page shorter than 20 results means there is nothing more to load
                if (pageSize < 20) {
                    activity.resultList.setTag(Integer.valueOf(3));
                    String status = activity.getResources().getString(R.string.load_full);
                    activity.footerMoreText.setText(pageText + status);
                } else if (pageSize >= 20) {
                    activity.resultList.setTag(Integer.valueOf(1));
                    String status = activity.getResources().getString(R.string.load_more);
                    activity.footerMoreText.setText(pageText + status);
                }
            } else {
                activity.resultList.setTag(Integer.valueOf(1));
                activity.footerMoreText.setText(R.string.load_error);
            }
            // This check runs after either branch and overrides its tag and text: with no points
            // at all the tag becomes 4, and the text depends on whether the network is available.
            if (activity.poiList == null || activity.poiList.size() == 0) {
                activity.resultList.setTag(Integer.valueOf(4));
                if (!ImageUtils.isNetworkAvailable(activity.getApplicationContext()))
                    activity.footerMoreText.setText(R.string.load_nonet);
                else
                    activity.footerMoreText.setText(R.string.load_empty);
            }
            activity.footerProgress.setVisibility(View.GONE);
            // Every path ends the refresh, labelled with the current local time.
            activity.resultList.completeRefresh(activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
            break;
        }
    }
}
