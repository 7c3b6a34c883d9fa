/*
 * Walking route overlay that RouteResultListener builds for walking results, with both marker
 * hooks returning null instead of a bitmap.
 */
package com.selsavo.carcare.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

class WalkingOverlay extends WalkingRouteOverlay {

	final CalcRouteActivity activity;

	public WalkingOverlay(CalcRouteActivity calcRouteActivity,
			BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = calcRouteActivity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
