/*
 * Binds magic bean points log entries to rows showing description, time and signed point change,
 * reusing rows through a ViewHolder in the view tag. When limited is on, at most the first five
 * entries are shown.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_PointsLog;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 魔豆使用记录适配器
 */
public class MagicBeanListViewAdapter extends BaseAdapter {
    private List<Nmr_PointsLog> list;
    Context context;
    boolean limited = false;//是否列表限制5条数据

    public MagicBeanListViewAdapter(Context context){
        this.context=context;
    }

    /**
     * Only stores the flag and does not refresh the list. It takes effect on the next refresh, for
     * example the notifyDataSetChanged in setList.
     */
    public void setFrom(boolean limited) {
        this.limited = limited;
    }

    public void setList(List<Nmr_PointsLog> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count =  list == null ? 0 : list.size();
        // With limited on and 12 entries the count is 5; with 3 entries it stays 3.
        if (limited && count > 5) {
            count = 5;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Not capped like getCount, but the list only asks for positions below the count.
        return list == null ? null : list.get(position);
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
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                    R.layout.my_magic_bean_linearlayout_item, null);
            viewHolder.tvMyMagicBeanLinearlayoutItemName = (TextView) convertView.findViewById(R.id.tv_my_magic_bean_linearlayout_item_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_PointsLog pointsLog = list.get(position);
        if (pointsLog != null) {
            viewHolder.tvMyMagicBeanLinearlayoutItemName.setText(pointsLog.getPlDesc());
            viewHolder.tvTime.setText(DateUtil.formatLong2Tate(pointsLog.getPlAddtime(), "yyyy-MM-dd HH:mm:ss"));
            // Positive values get a leading "+": 20 shows "+20", while -5 shows "-5" and 0 shows
            // "0" as they are.
            viewHolder.tvNumber.setText(pointsLog.getPlPoints().intValue() > 0 ? "+" + pointsLog.getPlPoints() : pointsLog.getPlPoints() + "");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvMyMagicBeanLinearlayoutItemName;
        private TextView tvTime;
        private TextView tvNumber;
    }
}
