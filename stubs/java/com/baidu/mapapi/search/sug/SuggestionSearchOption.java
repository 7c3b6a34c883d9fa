package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's SuggestionSearchOption. */
public class SuggestionSearchOption {
    String keyword;
    LatLng location;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
