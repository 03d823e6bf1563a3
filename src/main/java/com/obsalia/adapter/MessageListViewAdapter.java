/*
 * Renders notification messages in a ListView from a list handed over through setList. Each row is
 * inflated once, caches its title, time and content views in a ViewHolder tag, and is refilled
 * from the Nmr_Message_Standard_Item at its position on every bind.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Message_Standard_Item;
import com.obsalia.util.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 消息通知列表
 * Each row shows a message's title, time and content, whatever category it came from.
 */
public class MessageListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is called; getCount then reports zero.
     */
    private List<Nmr_Message_Standard_Item> list;

    public MessageListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws.
     */
    public void setList(List<Nmr_Message_Standard_Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated with no parent and scaled by AutoUtils once per new row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_listview_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No null check on list is needed, since a null list gives zero rows and getView is not
        // called.
        Nmr_Message_Standard_Item item = list.get(position);
        // A null entry skips all three setters.
        if (item != null) {
            // Title and content are shown as given; only the time is formatted, with
            // DateUtil.FORMAT_YYYY_MM_DD_HH_MM.
            viewHolder.tvTitle.setText(item.getTitle());
            viewHolder.tvContent.setText(item.getContent());
            // The time is in milliseconds; a missing time leaves the line empty.
            viewHolder.tvTime.setText(item.getTime() == null ? ""
                    : DateUtil.formatLong2Tate(item.getTime(), DateUtil.FORMAT_YYYY_MM_DD_HH_MM));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
    }
}
