/*
 * Lists report reasons in a ListView with a single tick. setList supplies the list and
 * setCheckPosition the ticked row, and both refresh the view. A tap does not tick anything by
 * itself: it reports the position to the onPositionListener, and the caller then calls
 * setCheckPosition to make the choice visible.
 */
package com.obsalia.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Report_Type_Item;
import com.obsalia.util.StaticContext;

import java.util.List;

/**
 * 举报类型 -- item
 * One row per report type; a tap reports the row position, and the checked row shows a tick.
 * A check position of -1 checks nothing.
 */
public class HomeReportTypeListViewItemAdapter extends BaseAdapter {

    private List<Nmr_Report_Type_Item> list;
    private int checkPosition = -1;
    private onPositionListener listener;

    public void setList(List<Nmr_Report_Type_Item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public void setListener(onPositionListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_home_report_type, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_Report_Type_Item item = list.get(position);
        // A null entry shows as an empty name, so a recycled row does not keep its old text.
        viewHolder.tvName.setText(item == null ? "" : item.getName());
        // INVISIBLE rather than GONE keeps the tick's space, so the names line up.
        viewHolder.ivChecked.setVisibility(position == checkPosition ? View.VISIBLE : View.INVISIBLE);
        // Set again on every bind, so a recycled row reports its new position. The listener is
        // read at click time.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPosition(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView ivChecked;
    }

    public interface onPositionListener {
        void onPosition(int position);
    }
}
