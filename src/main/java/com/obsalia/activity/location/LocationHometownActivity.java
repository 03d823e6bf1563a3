/*
 * Picks a hometown city in one of three ways and returns it to the caller: the device's located
 * city, a province then city drilled down through LocationCityActivity, or an operating city from
 * a grid loaded from the server. initVariable must run before initComponent, because the province
 * list and the stored city name feed the views. Each route writes into the shared fields cityName,
 * cityId, proviceId and proviceName. Every exit goes through finish2setResult, which stops
 * location updates and returns those fields. update fills the grid from the
 * GET_INDEX_OPEN_ADDRESS_WHAT response requested by loadData.
 */
package com.obsalia.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.adapter.LocationAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_OpenCityList;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.LocationUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.NmrListView;
import com.obsalia.view.NmrPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家乡味道城市选择：定位城市、省市列表与运营城市
 */

public class LocationHometownActivity extends BaseNoLoadingActivity {

    private ImageView imgBack;
    private TextView tvCenterTitle;
    private CategoryGridView gridOperatingCities;
    private TextView tvCityTitle;
    private String selectName;
    private String cityName;
    private NmrPullToRefreshScrollView nmrPullToRefreshScrollView;
    private NmrListView nmrListView;
    private List<Nmr_Provice> provices;
    private String cityId;
    private Nmr_Provice nmr_provice;
    private String proviceId;
    private String proviceName;

    Nmr_OpenCityList cityList;
    LocationAdapter adapter;
    TextView tvCurrentCity;
    private LocationUtil locationUtil;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_current_location_2);
        initVariable();
        initComponent();
    }

    private void initVariable() {
        // Last stored hometown name; it is the result if the user leaves before the location
        // callback sets cityName.
        cityName = SharedUtil.getPreferStr("homeTown_taste_location");
        provices = AddressInstance.getProvices();

    }

    private void initComponent() {
        tvCenterTitle = findViewById(R.id.tv_center_title);
        tvCityTitle = findViewById(R.id.tv_city_title);
        nmrListView = (NmrListView) findViewById(R.id.nmr_list_view);
        // Position i matches provices because the row names were built from it in order. The
        // province id and name are kept now so they go back with the chosen city, and request code
        // 5 routes the reply in onActivityResult.
        nmrListView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(LocationHometownActivity.this, LocationCityActivity.class);
            intent.putExtra("provice", provices.get(i));
            nmr_provice = provices.get(i);
            proviceId = nmr_provice.getAreaId();
            proviceName = nmr_provice.getCity();
            startActivityForResult(intent, 5);
        });
        tvCenterTitle.setText(getString(R.string.hometown_taste));
        tvCityTitle.setText(getString(R.string.favorite_hometown));
        findViewById(R.id.layout_city_list).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        nmrListView.setVisibility(View.VISIBLE);
        List<String> stringList = new ArrayList<>();
        if (!CommonUtil.isEmpty(provices)) {
            for (Nmr_Provice provice : provices) {
                stringList.add(provice.getCity());
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.linearlayout_item_hometown_taste_location, R.id.tv_item, stringList);
        nmrListView.setAdapter(arrayAdapter);
        nmrPullToRefreshScrollView = (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        nmrPullToRefreshScrollView.setOnRefreshListener(refreshView -> {
            nmrPullToRefreshScrollView.postDelayed(() -> {
                nmrPullToRefreshScrollView.onRefreshComplete();
            }, 1500);
            loadData();
        });
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> {
            finish2setResult();
        });
        tvCurrentCity = findViewById(R.id.tv_current_city);
        if (StrUtil.isNotBlank(cityName)) tvCurrentCity.setText(cityName);
        
        // The label shows a placeholder until the location callback writes the located name;
        // cityName itself still holds the stored value until then.
        tvCurrentCity.setText("定位中...");
        // On an empty location, cityName is cleared to an empty string and a toast asks the user
        // to check the location permission. Either way the label is updated and any dialog is
        // dismissed.
        locationUtil = new LocationUtil(location -> {
            if (TextUtils.isEmpty(location)) {
                cityName = "";
                AppToast.showToast("定位失败，请检查定位权限是否开启");
            } else {
                cityName = location;
            }
            tvCurrentCity.setText(cityName);
            dismissDialog();
        });
        locationUtil.start();

        gridOperatingCities = findViewById(R.id.gv_operating_cities);
        adapter = new LocationAdapter();
        gridOperatingCities.setAdapter(adapter);
        gridOperatingCities.setOnItemClickListener((adapterView, view, i, l) -> {

            // Only cityName changes here; cityId and the province fields keep whatever the
            // province flow last set, or stay null if that flow never ran.
            cityName = cityList.getAddress_list().get(i).getCity();
            finish2setResult();
        });
        loadData();
    }

    private void finish2setResult() {
        // Location updates are stopped before the result is built, on every exit path.
        if (locationUtil != null) locationUtil.stopLocation();
        Intent intent = new Intent();
        intent.putExtra("selectName", cityName);
        intent.putExtra("cityid", cityId);
        intent.putExtra("proviceName", proviceName);
        intent.putExtra("proviceid", proviceId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void update(int what, BaseFeed feed) {
        switch (what) {
            case UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT:
                if (feed != null) {
                    // The feed is cast once the tag matches; the grid is refreshed only when the
                    // feed carries an address list.
                    cityList = (Nmr_OpenCityList) feed;
                    if (cityList != null && cityList.getAddress_list() != null) {
                        adapter.setCityList(cityList.getAddress_list());
                    }
                }
                break;
        }
    }

    private void loadData() {
        CoreManager.sendStringGet(UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT, LocationHometownActivity.this, UrlUtil.getUrl(UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // LocationCityActivity answers with "city" and "cityid" on OK, so a picked city also
            // finishes this screen, carrying the province id and name stored at the tap.
            if (requestCode == 5) {
                if (data.hasExtra("city")) {
                    cityName = data.getStringExtra("city");
                    cityId = data.getStringExtra("cityid");
                    finish2setResult();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 8 is handled as the location permission reply: a grant restarts
        // LocationUtil, and a denial shows a toast and dismisses the dialog.
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationUtil.start();
            } else {
                AppToast.showToast("请检查定位权限是否开启");
                dismissDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns the current fields through finish2setResult; repeats of a
        // held key skip it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish2setResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Also stops location when the screen is destroyed without passing through
        // finish2setResult.
        if (locationUtil != null) locationUtil.stopLocation();
        super.onDestroy();
    }

}
