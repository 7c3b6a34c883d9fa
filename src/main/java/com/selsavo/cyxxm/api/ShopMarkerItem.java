/*
 * Shop location entry that toMapMarker copies field by field into a new PlaceInfo marker.
 */
package com.selsavo.cyxxm.api;

import com.selsavo.cyxxm.activity.history.PlaceInfo;

public class ShopMarkerItem {
    public String name;
    public String city;
    public String address;
    public double longitude;
    public double latitude;

    public PlaceInfo toMapMarker() {
        // A fresh PlaceInfo is built on each call, so changing one marker's fields does not alter
        // this item.
        PlaceInfo marker = new PlaceInfo();
        marker.name = this.name;
        marker.city = this.city;
        marker.longitude = this.longitude;
        marker.latitude = this.latitude;
        marker.address = this.address;
        return marker;
    }
}
