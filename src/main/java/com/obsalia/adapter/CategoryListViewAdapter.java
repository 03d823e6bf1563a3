package com.obsalia.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Type;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 分类页左侧的类型列表
 * One row per type name. The row checked in the ListView is shown highlighted.
 */
public class CategoryListViewAdapter extends BaseAdapter {

    private List<Nmr_Type> typeList;

    /**
     * Keeps the list by reference; rows appended to it later show after the next notify.
     */
    public void setTypeList(List<Nmr_Type> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList == null ? null : typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.category_listview_item, null);
            AutoUtils.autoSize(convertView);
        }
        tvName = (TextView) convertView.findViewById(R.id.tv_category_list_view_item);
        Nmr_Type type = typeList.get(position);
        tvName.setText(type == null ? "" : type.getTypeName());
        // The row checked with ListView.setItemChecked is highlighted in green on white; the
        // others are dark text on the list's own background.
        boolean checked = parent instanceof ListView && ((ListView) parent).isItemChecked(position);
        tvName.setTextColor(ContextCompat.getColor(StaticContext.CONTEXT, checked ? R.color.Green_00A653 : R.color.Black_333333));
        convertView.setBackgroundResource(checked ? R.color.White_FFFFFF : android.R.color.transparent);
        return convertView;
    }
}
