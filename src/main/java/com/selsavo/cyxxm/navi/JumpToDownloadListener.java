/*
 * Answers the route planner's jump-to-offline-download callback with no action, holding the
 * navigator activity it was built for.
 */
package com.selsavo.cyxxm.navi;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class JumpToDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
    final BNavigatorActivity activity;

    JumpToDownloadListener(BNavigatorActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onJumpToDownloadOfflineData() {
    }
}
