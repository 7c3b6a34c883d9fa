package com.selsavo.cyxxm.activity.history;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.Serializable;

/**
 * A serialisable place (the "poi" extra and the route-plan history entries), convertible to and
 * from the Baidu search types.
 */
public class PlaceInfo implements Serializable {
    public String name;
    public String address;
    public String city;
    public String phone;
    public double longitude;
    public double latitude;

    public boolean hasLocation() {
        return latitude != 0 || longitude != 0;
    }

    /** The same name at the same point: the place history keeps one entry for it. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaceInfo))
            return false;
        PlaceInfo p = (PlaceInfo) o;
        return latitude == p.latitude && longitude == p.longitude && String.valueOf(name).equals(String.valueOf(p.name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode() * 31 + Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    /**
     * location stays null when this place has none.
     */
    public PoiInfo toPoiInfo() {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.city = city;
        info.phoneNum = phone;
        if (hasLocation()) {
            info.location = new LatLng(latitude, longitude);
        }
        return info;
    }

    public static PlaceInfo fromPoiInfo(PoiInfo poi) {
        PlaceInfo place = new PlaceInfo();
        place.name = poi.name;
        place.address = poi.address;
        place.city = poi.city;
        place.phone = poi.phoneNum;
        place.setLocation(poi.location);
        return place;
    }

    public static PlaceInfo fromMapPoi(MapPoi poi) {
        PlaceInfo place = new PlaceInfo();
        place.name = poi.getName();
        place.setLocation(poi.getPosition());
        return place;
    }

    /**
     * The geocoded address serves as both name and address.
     */
    public static PlaceInfo fromGeoCodeResult(GeoCodeResult result) {
        PlaceInfo place = new PlaceInfo();
        place.name = result.getAddress();
        place.address = result.getAddress();
        place.setLocation(result.getLocation());
        return place;
    }

    /**
     * The address serves as both name and address; the city comes from the address details.
     */
    public static PlaceInfo fromReverseGeoCodeResult(ReverseGeoCodeResult result) {
        PlaceInfo place = new PlaceInfo();
        place.name = result.getAddress();
        place.address = result.getAddress();
        if (result.getAddressDetail() != null) {
            place.city = result.getAddressDetail().city;
        }
        place.setLocation(result.getLocation());
        return place;
    }

    private void setLocation(LatLng location) {
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }
    }
}
