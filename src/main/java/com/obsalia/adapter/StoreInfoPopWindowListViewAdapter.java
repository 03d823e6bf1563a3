/*
 * Backs a pop-up list of plain text rows taken from a string array. setStrings swaps the array and
 * refreshes the list, and each row's click handler reports its row position to the
 * OnPositionListener set through setListener.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.StaticContext;

/**
 * 店铺弹窗列表
 * One row per string; a tap reports the row position to the listener.
 */
public class StoreInfoPopWindowListViewAdapter extends BaseAdapter {

    /**
     * Null until setStrings is called; getCount then reports zero rows, so getView is not asked
     * for any row.
     */
    private String[] strings;
    private OnPositionListener listener;

    public void setStrings(String[] strings) {
        this.strings = strings;
        notifyDataSetChanged();
    }

    public void setListener(OnPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings == null ? null : strings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.popwindow_list_view_item2, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(strings[position]);
        // The handler is set again on every bind because a recycled row may now stand for another
        // position. It reads the listener field at click time, so a listener set after binding
        // still gets the tap.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPosition(position);
            }
        });
        return convertView;
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }
}
