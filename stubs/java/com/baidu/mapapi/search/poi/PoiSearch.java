package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu search SDK's PoiSearch (a cloud service, not served). It answers from PlaceStore: the
 * places whose name, address or tags hold the keyword, in a city (in file order) or within the radius of a point
 * (nearest first), one page of pageCapacity at pageNum. No match gives RESULT_NOT_FOUND; a city search whose
 * keyword is only found in other cities gives AMBIGUOUS_KEYWORD with those cities. Answers are posted to the main
 * looper; none comes after destroy().
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PlaceStore.Place> found = new ArrayList<PlaceStore.Place>();
        Map<String, CityInfo> others = new LinkedHashMap<String, CityInfo>();
        for (PlaceStore.Place p : PlaceStore.all()) {
            if (!PlaceStore.matches(p, option.keyword))
                continue;
            if (PlaceStore.inCity(p, option.city)) {
                found.add(p);
            } else {
                CityInfo c = others.get(p.city);
                if (c == null) {
                    c = new CityInfo();
                    c.city = p.city;
                    others.put(p.city, c);
                }
                c.num++;
            }
        }
        PoiResult r = page(found, option.pageCapacity, option.pageNum);
        if (found.isEmpty() && !others.isEmpty()) {
            r.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            r.suggestCities = new ArrayList<CityInfo>(others.values());
        }
        deliver(r);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PlaceStore.Place> found = new ArrayList<PlaceStore.Place>();
        if (option.location != null)
            for (PlaceStore.Place p : PlaceStore.byDistance(PlaceStore.all(), option.location))
                if (PlaceStore.matches(p, option.keyword) && DistanceUtil.getDistance(option.location, p.location) <= option.radius)
                    found.add(p);
        deliver(page(found, option.pageCapacity, option.pageNum));
        return true;
    }

    private static PoiResult page(List<PlaceStore.Place> found, int capacity, int num) {
        PoiResult r = new PoiResult();
        if (found.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return r;
        }
        r.pois = new ArrayList<PoiInfo>();
        for (int i = capacity * num; i >= 0 && i < found.size() && i < capacity * (num + 1); i++)
            r.pois.add(found.get(i).toPoiInfo());
        return r;
    }

    private void deliver(final PoiResult r) {
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetPoiResult(r);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
