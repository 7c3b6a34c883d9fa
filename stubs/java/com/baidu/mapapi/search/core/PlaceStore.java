package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the place data behind the Baidu search cloud services (not served): the places listed in
 * stubs/baidu-places.txt (read from the working directory), one a line:
 * name|address|city|district|street|lat|lon|tags|phone (tags: comma-separated category words; phone may be left
 * off). Lines starting with # are skipped. The search stand-ins answer from these and post their answers to the
 * main looper.
 */
public class PlaceStore {
    public static final String FILE = "stubs/baidu-places.txt";

    public static class Place {
        public String uid, name, address, city, district, street, tags, phone;
        public LatLng location;

        public PoiInfo toPoiInfo() {
            PoiInfo p = new PoiInfo();
            p.uid = uid;
            p.name = name;
            p.address = address;
            p.city = city;
            p.location = location;
            p.phoneNum = phone;
            return p;
        }
    }

    private static List<Place> places;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized List<Place> all() {
        if (places != null)
            return places;
        places = new ArrayList<Place>();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(FILE), "UTF-8"));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    String[] f = line.split("\\|", -1);
                    if (line.startsWith("#") || f.length < 7)
                        continue;
                    Place p = new Place();
                    p.uid = "place" + places.size();
                    p.name = f[0].trim();
                    p.address = f[1].trim();
                    p.city = f[2].trim();
                    p.district = f[3].trim();
                    p.street = f[4].trim();
                    p.location = new LatLng(Double.parseDouble(f[5].trim()), Double.parseDouble(f[6].trim()));
                    p.tags = f.length > 7 ? f[7].trim() : "";
                    p.phone = f.length > 8 ? f[8].trim() : "";
                    places.add(p);
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            Log.w("PlaceStore", "no place data: " + e);
        }
        return places;
    }

    /** "上海", "上海市" and "上海市 黄浦区" are the same city; an empty or null city matches every city. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().length() == 0)
            return true;
        return city.trim().startsWith(p.city.replaceAll("市$", ""));
    }

    public static boolean matches(Place p, String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        return k.length() > 0 && (p.name.contains(k) || p.address.contains(k) || p.tags.contains(k));
    }

    /** Places sorted by distance from a point, nearest first. */
    public static List<Place> byDistance(List<Place> in, final LatLng from) {
        List<Place> out = new ArrayList<Place>(in);
        Collections.sort(out, new Comparator<Place>() {
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(from, a.location), DistanceUtil.getDistance(from, b.location));
            }
        });
        return out;
    }

    public static void post(Runnable r) {
        handler.post(r);
    }
}
