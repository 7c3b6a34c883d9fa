/*
 * Receives route-planning results for CalcRouteActivity and draws the first returned route on its
 * map. The driving, transit and walking handlers have the same shape. A null or failed result
 * shows a toast and posts 1011 to the activity's handler. A successful one clears the map, builds
 * the matching overlay, makes it the marker-click listener, stores it in routeOverlay and zooms to
 * fit it. Driving and walking then load the route summary into routeAdapter and post 1001, while
 * transit keeps every route line and posts 1002.
 */
package com.selsavo.carcare.activity;

import android.os.Message;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;

class RouteResultListener implements OnGetRoutePlanResultListener {

	final CalcRouteActivity activity;

	RouteResultListener(CalcRouteActivity calcRouteActivity) {
		activity = calcRouteActivity;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// This check runs before the null return below, so even a null result reports the failure.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.showToast("抱歉，未找到结果");
			activity.handler.sendEmptyMessage(1011);
		}
		if (result == null) {
			return;
		}
		// An ambiguous address has already failed the check above, so in this case the handler
		// receives 1011 twice.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			activity.handler.sendEmptyMessage(1011);
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			activity.selectedRoute = result.getRouteLines().get(0);
			// Clearing first removes the previous route's overlay before the new one is added.
			activity.baiduMap.clear();
			DrivingRouteOverlay overlay = new DrivingOverlay(activity,
					activity.baiduMap);
			activity.routeOverlay = overlay;
			activity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// zoomToSpan can only fit the route after addToMap has placed it.
			overlay.zoomToSpan();
			ArrayList routeInfos = new ArrayList();
			routeInfos.add(activity.getRouteSummary());
			activity.routeAdapter.setTitles(routeInfos);
			activity.routeAdapter.notifyDataSetChanged();
			// Message.obtain(handler) takes a pooled Message bound to that handler; what and arg1
			// are filled in before it is sent.
			Message msg = Message.obtain(activity.handler);
			msg.what = 1001;
			msg.arg1 = 0;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.showToast("抱歉，未找到结果");
			activity.handler.sendEmptyMessage(1011);
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			activity.handler.sendEmptyMessage(1011);
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Transit alone keeps the full routeLines list, so the other returned routes stay
			// available to the activity after 1002.
			activity.routeLines = result.getRouteLines();
			activity.selectedRoute = result.getRouteLines().get(0);
			activity.baiduMap.clear();
			TransitRouteOverlay overlay = new TransitOverlay(activity,
					activity.baiduMap);
			activity.baiduMap.setOnMarkerClickListener(overlay);
			activity.routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			activity.handler.sendEmptyMessage(1002);
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			activity.showToast("抱歉，未找到结果");
			activity.handler.sendEmptyMessage(1011);
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			activity.handler.sendEmptyMessage(1011);
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Walking follows the driving path step for step, differing only in the overlay type
			// it builds.
			activity.selectedRoute = result.getRouteLines().get(0);
			activity.baiduMap.clear();
			WalkingRouteOverlay overlay = new WalkingOverlay(activity,
					activity.baiduMap);
			activity.baiduMap.setOnMarkerClickListener(overlay);
			activity.routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			ArrayList routeInfos = new ArrayList();
			routeInfos.add(activity.getRouteSummary());
			activity.routeAdapter.setTitles(routeInfos);
			activity.routeAdapter.notifyDataSetChanged();
			Message msg = Message.obtain(activity.handler);
			msg.what = 1001;
			msg.arg1 = 0;
			activity.handler.sendMessage(msg);
		}
	}
}
