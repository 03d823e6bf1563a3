/*
 * Shows a list of Nmr_Type items in a grid, one text cell per type. The caller supplies the list
 * through setType_list, which swaps the reference and redraws. Cells are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Type;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The grid shows the small types of one category by name. Until setType_list is called the list
 * is null and the grid has no items.
 */
public class CategoryGridViewAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to it show after the next notify.
     */
    private List<Nmr_Type> type_list;
    private Context mContext;

    public CategoryGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Passing null empties the grid, since getCount then reports zero.
     */
    public void setType_list(List<Nmr_Type> type_list) {
        this.type_list = type_list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return type_list == null ? 0 : type_list.size();
    }

    @Override
    public Object getItem(int position) {
        return type_list == null ? null : type_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each new cell is inflated into the parent without attaching, and its two views are
        // cached and scaled by AutoUtils once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_gridview_item, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_category_grid_view_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_category_grid_view_item);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry in the list shows an empty name instead of failing.
        Nmr_Type type = type_list.get(position);
        // Small types carry no picture, so the cell shows the name only.
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.textView.setText(type == null ? "" : type.getTypeName());
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
