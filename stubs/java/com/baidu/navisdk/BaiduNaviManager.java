package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbsapi.auth.LBSAuthManager;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * Stand-in for the Baidu Navi SDK's BaiduNaviManager (the navigation engine and its map renderer are native code
 * and are not rebuilt). initEngine runs the key check (refused: there is no licence server) and reports the
 * engine's start and success; launchNavigator hands the listener a Bundle with the two points and the policy.
 * createNavigatorView gives the navigation screen a plain view with the route as text and starts guidance for the
 * listeners it is given; quitNavigator ends it. Every answer is posted to the main looper.
 */
public class BaiduNaviManager {
    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    private static final BaiduNaviManager instance = new BaiduNaviManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBNavigatorListener navigatorListener;

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener listener,
            LBSAuthManagerListener authListener) {
        JarUtils.setContext(activity.getApplicationContext());
        handler.post(new Runnable() {
            public void run() {
                listener.engineInitStart();
            }
        });
        LBSAuthManager.authenticate(authListener);
        handler.post(new Runnable() {
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    /** Bundle keys: start_lon, start_lat, start_name, end_lon, end_lat, end_name (double/String), policy, strategy (int), gps_nav (boolean). */
    public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int policy, boolean gpsNav, int strategy,
            final OnStartNavigationListener listener) {
        final Bundle b = new Bundle();
        b.putDouble("start_lon", start.getLongitude());
        b.putDouble("start_lat", start.getLatitude());
        b.putString("start_name", start.getName());
        b.putDouble("end_lon", end.getLongitude());
        b.putDouble("end_lat", end.getLatitude());
        b.putString("end_name", end.getName());
        b.putInt("policy", policy);
        b.putInt("strategy", strategy);
        b.putBoolean("gps_nav", gpsNav);
        handler.post(new Runnable() {
            public void run() {
                listener.onJumpToNavigator(b);
            }
        });
    }

    public void dismissWaitProgressDialog() {
    }

    /**
     * The navigation view for a Bundle from launchNavigator (plus "locate_mode": 2 = simulated): a TextView with
     * both ends, the distance and the time (great-circle × 1.3 at 30 km/h). The guidance then starts: the
     * navigator listener hears notifyStartNav and the TTS listener is asked to speak the route.
     */
    public View createNavigatorView(Activity activity, Bundle config, final IBNavigatorListener navListener,
            final IBNTTSPlayerListener ttsListener) {
        JarUtils.setContext(activity.getApplicationContext());
        navigatorListener = navListener;
        String from = config.getString("start_name");
        String to = config.getString("end_name");
        double metres = 1.3 * DistanceUtil.getDistance(new LatLng(config.getDouble("start_lat"), config.getDouble("start_lon")),
                new LatLng(config.getDouble("end_lat"), config.getDouble("end_lon")));
        final String route = String.format("全程约%.1f公里，预计%d分钟", metres / 1000, Math.max(1, Math.round(metres / 8.33 / 60)));
        TextView view = new TextView(activity);
        view.setPadding(24, 24, 24, 24);
        view.setText((from == null || from.length() == 0 ? "我的位置" : from) + " → " + (to == null || to.length() == 0 ? "目的地" : to)
                + "\n" + route + "\n" + (config.getInt("locate_mode", 1) == 2 ? "模拟导航" : "实时导航"));
        handler.post(new Runnable() {
            public void run() {
                if (navListener != null)
                    navListener.notifyStartNav();
                if (ttsListener != null)
                    ttsListener.playTTSText("开始导航，" + route, 0);
            }
        });
        return view;
    }

    /** Ends guidance: the navigator listener hears onPageJump(1, null). */
    public void quitNavigator() {
        IBNavigatorListener l = navigatorListener;
        navigatorListener = null;
        if (l != null)
            l.onPageJump(1, null);
    }
}
