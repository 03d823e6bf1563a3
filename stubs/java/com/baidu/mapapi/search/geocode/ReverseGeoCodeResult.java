/*
 * Stand-in for the Baidu map search SDK's ReverseGeoCodeResult (not served by any registry here):
 * the places found near a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final List<PoiInfo> poiList = new ArrayList<>();

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
