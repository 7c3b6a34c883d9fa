/*
 * A long press on the map makes the pressed point the activity's position and starts a reverse
 * geocode of it, just as a found address does.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class ParkPosLongClickListener implements BaiduMap.OnMapLongClickListener {
    final ParkPosActivity activity;

    ParkPosLongClickListener(ParkPosActivity parkposactivity) {
        activity = parkposactivity;
    }

    @Override
    public void onMapLongClick(LatLng latlng) {
        activity.position = latlng;
        activity.reverseGeocodeCenter();
    }
}
