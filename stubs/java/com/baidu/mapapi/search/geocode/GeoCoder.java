package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder (a cloud service, not served). It answers from PlaceStore:
 * geocode finds the place in the city whose name or address is in the asked address (or holds it), or else
 * one on the same street; reverse geocode gives the address of the nearest place and the places within 2 km.
 * Answers are posted to the main looper; none comes after destroy().
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult r = new GeoCodeResult();
        String a = option.address == null ? "" : option.address.trim();
        PlaceStore.Place found = null;
        for (PlaceStore.Place p : PlaceStore.all())
            if (a.length() > 0 && PlaceStore.inCity(p, option.city)
                    && (a.contains(p.name) || a.contains(p.address) || p.address.contains(a) || p.name.contains(a))) {
                found = p;
                break;
            }
        if (found == null)
            for (PlaceStore.Place p : PlaceStore.all())
                if (a.length() > 0 && PlaceStore.inCity(p, option.city) && p.street.length() > 0 && a.contains(p.street)) {
                    found = p;
                    break;
                }
        if (found == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            r.location = found.location;
            r.address = found.address;
        }
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetGeoCodeResult(r);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        LatLng at = option.location;
        List<PlaceStore.Place> near = at == null ? new ArrayList<PlaceStore.Place>() : PlaceStore.byDistance(PlaceStore.all(), at);
        if (near.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceStore.Place p = near.get(0);
            r.location = at;
            r.address = p.city + p.district + p.address;
            r.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            r.addressDetail.city = p.city;
            r.addressDetail.district = p.district;
            r.addressDetail.street = p.street;
            r.addressDetail.streetNumber = p.address.startsWith(p.street) ? p.address.substring(p.street.length()) : "";
            r.poiList = new ArrayList<PoiInfo>();
            for (PlaceStore.Place q : near)
                if (DistanceUtil.getDistance(at, q.location) <= 2000)
                    r.poiList.add(q.toPoiInfo());
        }
        PlaceStore.post(new Runnable() {
            public void run() {
                if (!destroyed && listener != null)
                    listener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
