/*
 * Lets the user pick an operating city and hands the choice back to the caller as "selectName".
 * The incoming "city" extra is shown as the current city and is the default result. loadData sends
 * a GET tagged GET_INDEX_OPEN_ADDRESS_WHAT through CoreManager, which reports back to update with
 * the same tag. update stores the list and pushes its addresses into the grid adapter. A grid tap,
 * the back image and the hardware back key all end in finish2setResult.
 */
package com.obsalia.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.adapter.LocationAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_OpenCityList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.NmrPullToRefreshScrollView;

/**
 * 运营城市选择
 */

public class LocationFirstPageActivity extends BaseNoLoadingActivity {

    private ImageView imgBack;
    private TextView tvCenterTitle;
    private CategoryGridView gridOperatingCities;
    private TextView tvCityTitle;
    /**
     * Starts as the caller's "city" extra and is replaced only by a grid tap, so backing out
     * returns the original value.
     */
    private String selectName;
    private NmrPullToRefreshScrollView nmrPullToRefreshScrollView;

    Nmr_OpenCityList cityList;
    LocationAdapter adapter;
    TextView tvCurrentCity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_current_location);
        initVariable();
        initComponent();
    }

    private void initVariable() {
        selectName = getIntent().getStringExtra("city");
    }

    private void initComponent() {
        tvCenterTitle = findViewById(R.id.tv_center_title);
        tvCityTitle = findViewById(R.id.tv_city_title);
        tvCenterTitle.setText(getString(R.string.choose_city));
        tvCityTitle.setText(getString(R.string.operating_cities));
        nmrPullToRefreshScrollView = (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        // Pull-to-refresh re-sends the request, and the spinner is closed after a fixed 1500 ms
        // whether or not the response has arrived.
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
        tvCurrentCity.setText(selectName);
        gridOperatingCities = findViewById(R.id.gv_operating_cities);
        adapter = new LocationAdapter();
        gridOperatingCities.setAdapter(adapter);
        gridOperatingCities.setOnItemClickListener((adapterView, view, i, l) -> {
            // Grid positions index cityList's address list, which is the same list handed to the
            // adapter in update.
            selectName = cityList.getAddress_list().get(i).getCity();
            finish2setResult();
        });
        loadData();
    }

    private void finish2setResult() {
        Intent intent = new Intent();
        intent.putExtra("selectName",selectName);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void update(int what, BaseFeed feed) {
        switch (what) {
            case UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT:
                if (feed != null) {
                    Nmr_OpenCityList newList = (Nmr_OpenCityList) feed;
                    // A response without an address list is ignored, so the last good list and the
                    // grid contents are kept.
                    if(newList != null && newList.getAddress_list() != null){
                        cityList = newList;
                        adapter.setCityList(cityList.getAddress_list());
                    }
                }
                break;
        }
    }

    private void loadData() {
        CoreManager.sendStringGet(UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT, LocationFirstPageActivity.this, UrlUtil.getUrl(UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats of a held key skip finish2setResult; every back event still reaches the default
        // handling afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish2setResult();
        }
        return super.onKeyDown(keyCode, event);
    }

}
