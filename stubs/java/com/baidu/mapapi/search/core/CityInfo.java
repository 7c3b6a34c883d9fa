package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's CityInfo: a city where a keyword has results, and how many. */
public class CityInfo {
    public String city;
    public int num;
}
