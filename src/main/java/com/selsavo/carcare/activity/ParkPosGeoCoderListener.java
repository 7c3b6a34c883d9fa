/*
 * Drives the park-position picker's two-step lookup. A forward geocode stores the found point as
 * the activity's position and requests a reverse geocode of it. The reverse result then fills the
 * parking position, both input fields and the map marker. A failed forward lookup shows a toast,
 * while a null or failed reverse lookup changes nothing.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selsavo.cyxxm.R;

class ParkPosGeoCoderListener implements OnGetGeoCoderResultListener {
    final ParkPosActivity activity;

    ParkPosGeoCoderListener(ParkPosActivity parkposactivity) {
        activity = parkposactivity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geocoderesult) {
        if (geocoderesult.error == SearchResult.ERRORNO.NO_ERROR) {
            activity.position = geocoderesult.getLocation();
            activity.reverseGeocodeCenter();
        } else {
        	activity.showToast("\u627e\u4e0d\u5230\u8be5\u5730\u5740\uff0c\u8bf7\u786e\u8ba4\u540e\u518d\u8bd5");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult) {
        if (reversegeocoderesult == null || reversegeocoderesult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // The map is cleared first, so only the info window for the newest point stays on screen.
        activity.baiduMap.clear();
        activity.parkPos.city = reversegeocoderesult.getAddressDetail().city;
        activity.parkPos.district = reversegeocoderesult.getAddressDetail().district;
        // The city field shows city and district joined by a space, while parkPos keeps them in
        // separate fields.
        activity.cityInput.setText(activity.parkPos.city + " " + activity.parkPos.district);
        // Street and street number are joined with no separator.
        String address = reversegeocoderesult.getAddressDetail().street + reversegeocoderesult.getAddressDetail().streetNumber;
        activity.parkPos.address = address;
        activity.addressInput.setText(address);
        activity.parkPos.longitude = reversegeocoderesult.getLocation().longitude;
        activity.parkPos.latitude = reversegeocoderesult.getLocation().latitude;
        activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark), reversegeocoderesult.getLocation(), 0, null);
        activity.baiduMap.showInfoWindow(activity.infoWindow);
    }
}
