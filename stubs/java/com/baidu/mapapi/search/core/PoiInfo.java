/*
 * Stand-in for the Baidu map search SDK's PoiInfo (not served by any registry here): a place found
 * near a point.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
