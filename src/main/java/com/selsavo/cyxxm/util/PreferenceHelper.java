/*
 * Wraps the application's default SharedPreferences behind one shared instance. Each getter and
 * saver looks the file up again through the application context. Each save commits synchronously,
 * so the very next read sees the new value. A location is kept as two decimal strings, which
 * loadLocation parses back into a GeoPoint.
 */
package com.selsavo.cyxxm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selsavo.cyxxm.activity.history.GeoPoint;

/**
 * All app settings live in the one default preferences file of the application.
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Going through the application context means any Activity or Service context passed in
        // reaches the same file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        // commit() writes before returning, unlike apply(), so a read made right after the save
        // already returns the new value.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * The point saved by saveLocation, or an empty point (0, 0) when none was saved.
     */
    public GeoPoint loadLocation(Context context) {
        SharedPreferences p = prefs(context);
        GeoPoint point = new GeoPoint();
        // Values are written with Double.toString, so parseDouble reads them back exactly. A
        // missing key falls back to "0" and gives 0.0.
        point.longitude = Double.parseDouble(p.getString("location_lon", "0"));
        point.latitude = Double.parseDouble(p.getString("location_lat", "0"));
        return point;
    }

    public void saveLocation(Context context, GeoPoint point) {
        prefs(context).edit()
                .putString("location_lon", Double.toString(point.longitude))
                .putString("location_lat", Double.toString(point.latitude))
                .commit();
    }
}
