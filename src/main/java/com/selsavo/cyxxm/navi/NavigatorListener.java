/*
 * Receives the navigation SDK's guidance events for the navigator activity. Only two events act:
 * when navigation starts it closes the SDK's wait progress dialog, and on a page jump with timing
 * 1 or 2 it finishes the activity. Every other callback, including the GPS, location, NMEA,
 * sensor, view mode and yaw notifications, does nothing.
 */
package com.selsavo.cyxxm.navi;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class NavigatorListener implements IBNavigatorListener {
    final BNavigatorActivity activity;

    NavigatorListener(BNavigatorActivity activity) {
        this.activity=activity;
    }

    @Override
    public void notifyGPSStatusData(int i) {
    }

    @Override
    public void notifyLoacteData(LocData locData) {
    }

    @Override
    public void notifyNmeaData(String s) {
    }

    @Override
    public void notifySensorData(SensorData sensorData) {
    }

    @Override
    public void notifyStartNav() {
        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
    }

    @Override
    public void notifyViewModeChanged(int i) {
    }

    @Override
    public void onPageJump(int jumpTiming, Object arg) {
        // Timings 1 and 2 both close the activity; any other value leaves it open.
        if (1==jumpTiming) {
            activity.finish();
        } else if (2==jumpTiming) {
            activity.finish();
        }
    }

    @Override
    public void onYawingRequestStart() {
    }

    @Override
    public void onYawingRequestSuccess() {
    }
}
