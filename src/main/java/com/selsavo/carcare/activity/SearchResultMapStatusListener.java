/*
 * Keeps the zoom buttons and the 2D/3D toggle in step with the map while it moves. When global eye
 * is on, it also loads video for the new map centre once movement ends.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.selsavo.cyxxm.R;

class SearchResultMapStatusListener implements OnMapStatusChangeListener {

    final SearchResultActivity activity;

    SearchResultMapStatusListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
        activity.zoomControls.updateZoomButtons(arg0);
        // An overlook of 0 is a flat view and shows the 2D background; any tilt shows the 3D one.
        if (arg0.overlook == 0)
        {
            activity.button2d3d.setBackgroundResource(R.drawable.main_2d);
        }
        else
        {
            activity.button2d3d.setBackgroundResource(R.drawable.main_3d);
        }
    }
    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
        if (activity.globalEyeOn)
        {
            activity.loadVideoAt(arg0.target);
        }
    }
    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }
}
