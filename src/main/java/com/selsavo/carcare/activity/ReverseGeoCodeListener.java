/*
 * Handles only the reverse direction of geocoding for SearchResultActivity. A successful result
 * replaces the POI markers with one entry built from the address, shows it on the first pager page
 * and opens its info window.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selsavo.cyxxm.activity.history.PlaceInfo;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

    final SearchResultActivity activity;

    ReverseGeoCodeListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        // A null result or any error ends with a toast and leaves the markers and pager as they
        // were.
        if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.showToast("未找到结果");
            return;
        }
        activity.clearPoiMarkers();

        PoiInfo item = PlaceInfo.fromReverseGeoCodeResult(arg0).toPoiInfo();
        // The regex "\\\\" matches one literal backslash, so every backslash is removed from the
        // name.
        item.name = item.name.replaceAll("\\\\", "");
        activity.pagerAdapter.setPoi(item);
        activity.viewFlow.setSelection(0);
        activity.showPoiInfoWindow(item, -1);
    }
}
