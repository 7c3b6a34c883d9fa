package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailResult (no detail search is made). */
public class PoiDetailResult extends SearchResult {
}
