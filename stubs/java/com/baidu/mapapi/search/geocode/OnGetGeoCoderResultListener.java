/*
 * Stand-in for the Baidu map search SDK's OnGetGeoCoderResultListener (not served by any registry
 * here): receives geocoding results.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
