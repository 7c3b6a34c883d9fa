package com.baidu.navisdk.ui.widget;

/** Stand-in for the Baidu Navi SDK's RoutePlanObserver: only its download listener is used. */
public class RoutePlanObserver {
    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }
}
