/*
 * Handles marker taps. A camera marker fetches its video stream URL, and a POI marker selects that
 * result in the pager and on the map.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;
import com.selsavo.cyxxm.api.Camera;

class SearchResultMarkerListener implements OnMarkerClickListener {

    final SearchResultActivity activity;

    SearchResultMarkerListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Camera camera = activity.findVideoPoint(marker);
        if (camera != null)
        {
            activity.fetchVideoUrl(camera);
            return true;
        }
        int pos = activity.poiMarkers.indexOf(marker);
        if (pos >=0)
        {
            // The pager index is poiList.size() * 500 + pos. For example, 4 results and pos 2 give
            // 2002, which is still 2 modulo the list size.
            activity.viewFlow.setSelection(activity.poiList.size() * 500 + pos);
            activity.selectPoi(pos);
        }
        return false;
    }
}
