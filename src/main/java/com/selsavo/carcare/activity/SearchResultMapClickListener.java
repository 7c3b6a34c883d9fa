/*
 * Outside batch mode, a tap on a built-in map POI opens its detail. Taps on blank map areas do
 * nothing.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.selsavo.cyxxm.activity.history.PlaceInfo;

class SearchResultMapClickListener implements OnMapClickListener {

    final SearchResultActivity activity;

    SearchResultMapClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }
    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        if (!activity.isBatchMode())
        {
            // The place is stored on the activity first because showPoiDetail takes no argument.
            activity.poiItem = PlaceInfo.fromMapPoi(arg0);
            activity.showPoiDetail();
        }
        return false;
    }
}
