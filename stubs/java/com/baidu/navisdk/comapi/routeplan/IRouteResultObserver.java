package com.baidu.navisdk.comapi.routeplan;

/** Stand-in for the Baidu Navi SDK's IRouteResultObserver (no engine route planning calls it). */
public interface IRouteResultObserver {
    void onRoutePlanSuccess();

    void onRoutePlanFail();

    void onRoutePlanCanceled();

    void onRoutePlanStart();

    void onRoutePlanYawingSuccess();

    void onRoutePlanYawingFail();
}
