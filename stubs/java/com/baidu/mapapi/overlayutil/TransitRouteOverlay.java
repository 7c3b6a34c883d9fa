package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/** Stand-in for the Baidu Map SDK sample's TransitRouteOverlay: draws one transit route (see OverlayManager). */
public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine routeLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        routeLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return routeOptions(routeLine, getStartMarker(), getTerminalMarker());
    }
}
