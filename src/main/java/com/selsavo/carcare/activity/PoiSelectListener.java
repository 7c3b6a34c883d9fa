/*
 * Routes the actions chosen on a POI entry in SearchResultActivity. Setting a start returns the
 * place to the caller and finishes. Setting a destination does the same in change-destination mode
 * and opens route planning otherwise. A title click opens the detail screen, and navigation is
 * handed to the activity.
 */
package com.selsavo.carcare.activity;

import android.content.Intent;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.adapter.PoiInfoListener;

class PoiSelectListener implements PoiInfoListener {

    final SearchResultActivity activity;

    PoiSelectListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSetDestination(PoiInfo arg0) {
        if (activity.changeDestMode)
        {
            Intent intent = new Intent();
            // The "poi" extra holds a PlaceInfo.
            intent.putExtra("poi", PlaceInfo.fromPoiInfo(arg0));
            activity.setResult(102, intent);
            activity.finish();
        }
        else
        {
            RoutePlanActivity.start(activity, arg0);
        }
    }
    @Override
    public void onSetStart(PoiInfo arg0) {
        Intent intent = new Intent();
        intent.putExtra("poi", PlaceInfo.fromPoiInfo(arg0));
        // This uses the same "poi" extra as the destination case, but result code 101 instead of
        // 102 lets the caller tell a start from a destination.
        activity.setResult(101, intent);
        activity.finish();
    }
    @Override
    public void onTitleClick(PoiInfo arg0) {
        XiCheDetailActivity.launch(activity, arg0);
    }
    @Override
    public void onNavi(PoiInfo arg0) {
        activity.navigateTo(arg0);
    }
}
