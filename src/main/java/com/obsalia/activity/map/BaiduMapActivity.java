/*
 * Shows a posted location. onCreate parses the two string extras with toLatLng and at once shows
 * the coordinates with a placeholder name. Only then does it start an asynchronous reverse lookup
 * through searchPlace. The lookup's listener later replaces the placeholder with the first place's
 * name and, when one is present, its address. mSearch is created only when a lookup starts, so
 * onDestroy releases it only in that case.
 */
package com.obsalia.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.List;

/**
 * 位置: where a topic was posted. The callers pass "latitude" and "longitude" as strings. The
 * point is shown with the nearest place the map search finds for it; without a result, or with
 * coordinates that are not numbers, only the coordinates are shown.
 */
public class BaiduMapActivity extends BaseNoLoadingActivity {

    /**
     * Created in searchPlace only for a valid point; it stays null when the extras could not be
     * parsed.
     */
    private GeoCoder mSearch;
    private TextView tvPlaceName;
    private TextView tvPlaceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        NmrTitleBar1 titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.location_map_title));
        tvPlaceName = (TextView) findViewById(R.id.tv_map_place_name);
        tvPlaceAddress = (TextView) findViewById(R.id.tv_map_place_address);
        TextView tvCoordinates = (TextView) findViewById(R.id.tv_map_coordinates);

        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // For example, "31.23" and " 121.47 " give a point after trimming, while "abc" or a blank
        // value gives null.
        LatLng point = toLatLng(latitude, longitude);
        if (point == null) {
            tvPlaceName.setText(getString(R.string.location_map_unknown));
            tvPlaceAddress.setVisibility(View.GONE);
            tvCoordinates.setVisibility(View.GONE);
            return;
        }
        tvCoordinates.setText(getString(R.string.location_map_coordinates, latitude, longitude));
        // The placeholder stays when the lookup fails or finds no place.
        tvPlaceName.setText(getString(R.string.location_map_unknown));
        // The address row appears only once the lookup yields a non-blank address.
        tvPlaceAddress.setVisibility(View.GONE);
        searchPlace(point);
    }

    private LatLng toLatLng(String latitude, String longitude) {
        if (StrUtil.isBlank(latitude) || StrUtil.isBlank(longitude)) {
            return null;
        }
        try {
            // Both values are trimmed first, so padded strings from the callers still parse.
            return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The first place of the reverse lookup names the point; an error leaves the coordinates
     * alone.
     */
    private void searchPlace(LatLng point) {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result also returns early, leaving the placeholder name in place.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                List<PoiInfo> poiList = result.getPoiList();
                // Only the first place is used; an empty or null list leaves the placeholder.
                if (CommonUtil.isNotEmpty(poiList)) {
                    PoiInfo poi = poiList.get(0);
                    tvPlaceName.setText(poi.name);
                    if (StrUtil.isNotBlank(poi.address)) {
                        tvPlaceAddress.setText(poi.address);
                        tvPlaceAddress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The answer arrives later through the listener set above, not as a return value.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSearch is null when onCreate returned before searchPlace because the point was invalid.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
