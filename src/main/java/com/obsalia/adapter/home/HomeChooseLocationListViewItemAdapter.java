/*
 * Lists candidate places for a location choice, with a fixed first row that stands for showing
 * none. getCount adds one to the list size, and getItem and getView shift positions down by one,
 * so row 3 shows list index 2. checkedPosition uses the same row numbering, and its default of 0
 * ticks the no-location row.
 */
package com.obsalia.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Location;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 选择位置 -- item
 * Row 0 is the "don't show the location" choice; row n (from 1) is list item n - 1 with its
 * place name and address. The checked row shows a tick.
 */
public class HomeChooseLocationListViewItemAdapter extends BaseAdapter {

    /**
     * Null until setList is called; kept by reference.
     */
    private List<Nmr_Location> list;
    private int checkedPosition = 0;

    public void setList(List<Nmr_Location> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Takes a row position, not a list index: to tick list item i, pass i + 1.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list yet, only the no-location row is shown.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 || list == null ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_home_choose_location, null);
            viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
            viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            viewHolder.tvLocation.setText(StaticContext.CONTEXT.getString(R.string.no_location_showing));
            // The address line is hidden here and made visible again in the other branch because
            // recycled views move between both kinds of row.
            viewHolder.tvAddr.setVisibility(View.GONE);
        } else {
            Nmr_Location location = list.get(position - 1);
            viewHolder.tvLocation.setText(location.getLocation());
            viewHolder.tvAddr.setVisibility(View.VISIBLE);
            viewHolder.tvAddr.setText(location.getAddr());
        }
        // INVISIBLE keeps the tick's space, so the text lines up whether or not a row is checked.
        viewHolder.ivChecked.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        private TextView tvLocation;
        private TextView tvAddr;
        private ImageView ivChecked;
    }
}
