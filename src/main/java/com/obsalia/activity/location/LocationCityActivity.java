/*
 * Shows the cities of one province and returns the tapped one to the caller. onCreate reads the
 * province passed under KEY. initComponent then titles the screen with the province name, loads
 * its cities from AddressInstance by the province area id, and feeds only their names to a plain
 * ArrayAdapter. Tapping a row finishes with RESULT_OK.
 */
package com.obsalia.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_Provice;
import com.obsalia.instance.AddressInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表页,根据省再加载城市列表
 */
public class LocationCityActivity extends BaseNoLoadingActivity {
    private ListView nmrListView;
    Nmr_Provice nmrProvice;
    private List<Nmr_City> nmrCityList;
    /**
     * Extra key for the serialized Nmr_Provice; LocationHometownActivity puts its province under
     * this same "provice" key.
     */
    public static final String KEY = "provice";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_city_location);
        nmrProvice = (Nmr_Provice) getIntent().getSerializableExtra(KEY);
        initComponent();
    }
    private void initComponent(){
        findViewById(R.id.tv_right_title).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });
        nmrListView = findViewById(R.id.list_view);
        // The position indexes nmrCityList directly because the adapter's names were built from it
        // in the same order; the city name and area id go back as "city" and "cityid".
        nmrListView.setOnItemClickListener((adapterView,view,position,id) -> {
            Intent intent = new Intent();
            intent.putExtra("city",nmrCityList.get(position).getCity());
            intent.putExtra("cityid",nmrCityList.get(position).getAreaId());
            setResult(Activity.RESULT_OK,intent);
            finish();
        });
        TextView textView = findViewById(R.id.tv_item);
        // With no province extra, the title stays as laid out and no adapter is set, so the list
        // shows nothing and the click handler never fires.
        if(nmrProvice != null){
            textView.setText(getString(R.string.city_list)+"("+nmrProvice.getCity()+")");
            nmrCityList = AddressInstance.getCitys(nmrProvice.getAreaId());
            List<String> stringList = new ArrayList<>();
            if(nmrCityList != null){
                for(Nmr_City city:nmrCityList){
                    stringList.add(city.getCity());
                }
            }
            ArrayAdapter adapter = new ArrayAdapter(this,R.layout.linearlayout_item_hometown_taste_city_location,R.id.tv_item,stringList);
            nmrListView.setAdapter(adapter);
        }
    }
}
