/*
 * Lists open cities by name. setCityList swaps in a new list and redraws; each cell is inflated
 * into the parent without attaching and, with no holder, looks its text view up on every bind.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_OpenCity;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 已开通城市
 * One cell per open city, showing its name. Positions index the list given to setCityList.
 */
public class LocationAdapter extends BaseAdapter {

    /**
     * Null until setCityList runs, which leaves the list empty.
     */
    private List<Nmr_OpenCity> cityList;

    public void setCityList(List<Nmr_OpenCity> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList == null ? null : cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; only the text changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.linearlayout_item_hometown_taste_city_location, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        // A null city entry shows an empty name.
        Nmr_OpenCity city = cityList.get(position);
        tvItem.setText(city == null ? "" : city.getCity());
        return convertView;
    }
}
