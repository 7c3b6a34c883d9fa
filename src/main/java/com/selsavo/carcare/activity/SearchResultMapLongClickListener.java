/*
 * Outside batch mode, a long press stores the pressed coordinates as the target and hands them to
 * geocodeTarget.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.model.LatLng;

class SearchResultMapLongClickListener implements OnMapLongClickListener {

    final SearchResultActivity activity;

    SearchResultMapLongClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(LatLng arg0) {
        if (!activity.isBatchMode())
        {
            // targetPos must be set before geocodeTarget, which takes no argument.
            activity.targetPos = arg0;
            activity.geocodeTarget();
        }
    }
}
