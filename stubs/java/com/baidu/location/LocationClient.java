package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's LocationClient (the device's positioning is not rebuilt). After start() it
 * delivers a fix of the current setting to the registered listeners on the main thread, at once and then every
 * scanSpan ms (a scanSpan under 1000 gives one fix only), until stop(). The setting starts from the System
 * property "cyxxm.location" ("lat,lon,city"), else a point in Shanghai; runs and tests change it with
 * setLocation(lat, lon, city).
 */
public class LocationClient {
    private static double latitude = 31.230416;
    private static double longitude = 121.473701;
    private static String city = "上海市";

    static {
        String p = System.getProperty("cyxxm.location");
        if (p != null && p.split(",").length >= 3) {
            String[] f = p.split(",");
            setLocation(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()), f[2].trim());
        }
    }

    public static synchronized void setLocation(double lat, double lon, String cityName) {
        latitude = lat;
        longitude = lon;
        city = cityName;
    }

    public static synchronized BDLocation getLocation() {
        return new BDLocation(latitude, longitude, city, 30f);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        public void run() {
            if (!started)
                return;
            BDLocation fix = getLocation();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
                l.onReceiveLocation(fix);
            if (option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }
}
