/*
 * Forwards every map status change to the zoom controls, so the buttons' enabled state follows the
 * current zoom level; the start and finish events of a change are ignored.
 */
package com.selsavo.cyxxm.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final ZoomControlsView zoomControls;

    MapStatusListener(ZoomControlsView zoomControls) {
        this.zoomControls=zoomControls;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        zoomControls.updateZoomButtons(mapStatus);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }
}
