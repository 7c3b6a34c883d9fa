/*
 * Handles forward geocoding of an order's address. On success it builds one place from the order's
 * city and address plus the geocoded name and coordinates, then opens the search result screen
 * with that single place. A null or failed result only shows a toast, and reverse geocoding
 * results are ignored.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selsavo.cyxxm.activity.history.PlaceInfo;

import java.util.ArrayList;

class OrderDetailGeoCoderListener implements OnGetGeoCoderResultListener {
    final BMOrderDetailActivity activity;

    OrderDetailGeoCoderListener(BMOrderDetailActivity bmorderdetailactivity) {
        activity = bmorderdetailactivity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult) {
        if (geocoderesult == null || geocoderesult.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.showToast("抱歉，未找到结果");
            return;
        }
        // Only the name and location come from the geocoded point; the city and address stay as
        // the order holds them.
        PoiInfo poiinfo = PlaceInfo.fromGeoCodeResult(geocoderesult).toPoiInfo();
        ArrayList arraylist = new ArrayList();
        PlaceInfo placeinfo = new PlaceInfo();
        placeinfo.city = activity.order.city;
        placeinfo.address = activity.order.address;
        placeinfo.name = poiinfo.name;
        placeinfo.latitude = poiinfo.location.latitude;
        placeinfo.longitude = poiinfo.location.longitude;
        arraylist.add(placeinfo);
        SearchResultActivity.startWithPois(activity, arraylist);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult) {
    }
}
