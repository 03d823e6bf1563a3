/*
 * Lets the user pick a place near their position and returns it to the caller. The position comes
 * from the "locationPoint" object in shared preferences. When none is stored, a LocationUtil run
 * supplies it, and its callback re-reads that stored object. The point is then reverse geocoded,
 * and each nearby POI becomes an Nmr_Location appended to the list behind a leading fixed row.
 * Tapping a row updates checkedLocation and firstItem, and the title bar's confirm button returns
 * both with RESULT_OK.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeChooseLocationListViewItemAdapter;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Location;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.LocationUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置
 */
public class HomeChooseLocationActivity extends BaseNoLoadingActivity {

    private NmrTitleBar2 titleBar;
    private ListView listView;
    private HomeChooseLocationListViewItemAdapter adapter;
    // 搜索模块，也可去掉地图模块独立使用
    private GeoCoder mSearch;
    /**
     * Shared with the adapter through setList and filled asynchronously by the reverse geocode
     * callback, so it is empty when the list is first attached.
     */
    List<Nmr_Location> locations = new ArrayList<>();
    /**
     * The selection to return; an empty Nmr_Location while the leading row is chosen.
     */
    Nmr_Location checkedLocation = new Nmr_Location();
    /**
     * True while the leading row rather than a POI is selected. It starts true to match the row 0
     * checked when results arrive.
     */
    private boolean firstItem = true;
    private LocationUtil locationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        initComponent();
    }

    public void initComponent() {
        titleBar = findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.confirm));
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                // The caller reads "result" and "firstItem". With the leading row chosen, it gets
                // an empty location and true.
                intent.putExtra("result", checkedLocation);
                intent.putExtra("firstItem", firstItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView = findViewById(R.id.nmr_list_view);
        adapter = new HomeChooseLocationListViewItemAdapter();
        //1、读取本地存储的位置
        Nmr_Location point = SharedUtil.getObj("locationPoint", Nmr_Location.class);
        if (point == null) {//2、如果未定位，则进行定位
            locationUtil = new LocationUtil(location -> {
                // The received value is only checked for being non-blank. Coordinates are taken
                // from the stored "locationPoint" object instead.
                if (StrUtil.isNotBlank(location)) {
                    Nmr_Location point1 = SharedUtil.getObj("locationPoint", Nmr_Location.class);
                    initLocations(point1);
                }
            });
            // Location arrives asynchronously, and locations stays empty until then.
            locationUtil.start();
        } else {//3、如果本地存储有值，则直接使用
            initLocations(point);
        }
        adapter.setList(locations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckedPosition(position);
                // Row 0 has no entry in locations, so POI rows are offset by one: tapping row 3
                // selects locations.get(2).
                if (position == 0) {
                    checkedLocation = new Nmr_Location();
                    firstItem = true;
                } else {
                    checkedLocation = locations.get(position - 1);
                    firstItem = false;
                }
            }
        });
    }

    private void initLocations(Nmr_Location point) {
        // Each call creates a new GeoCoder, and onDestroy destroys only the last one held.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Forward geocoding is never requested here, so this callback does nothing with
                // its result.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On a null or failed result the list is left unchanged.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    List<PoiInfo> poiList = result.getPoiList();
                    if (CommonUtil.isNotEmpty(poiList)) {
                        for (PoiInfo poiInfo : poiList) {
                            Nmr_Location location = new Nmr_Location();
                            location.setAddr(poiInfo.address);
                            location.setLocation(poiInfo.name);
                            location.setCityName(poiInfo.city);
                            location.setLatitude(poiInfo.location.latitude);
                            location.setLongitude(poiInfo.location.longitude);
                            locations.add(location);
                        }
                    }
                    // Hands the filled list to the adapter again and checks row 0, which agrees
                    // with the default empty checkedLocation and firstItem true.
                    adapter.setList(locations);
                    adapter.setCheckedPosition(0);
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        // Requests the reverse geocode of the given point; the answer arrives in the listener
        // above.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(
                new LatLng(point.getLatitude(), point.getLongitude())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSearch is still null if initLocations never ran, for example when no location arrived
        // before the screen closed.
        if (mSearch != null){
            mSearch.destroy();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 8, a grant restarts the location lookup and a denial shows a toast
        // asking the user to enable location permission.
        if (requestCode == 8) {
            // grantResults is empty when the permission request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationUtil.start();
            } else {
                AppToast.showToast("请开启定位权限");
            }
        }
    }
}
