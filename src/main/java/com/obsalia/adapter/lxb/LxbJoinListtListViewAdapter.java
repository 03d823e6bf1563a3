/*
 * Feeds a list view with a project's supporters. setList hands over a list of Nmr_LxbSupportInfo,
 * getCount follows its size, and getView fills one row per entry. Each row's child views are
 * looked up once and cached in a ViewHolder stored as the view's tag, so a recycled row only has
 * its text, image and visibility reset.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 项目详情：支持者列表
 * Each row shows a supporter's face and name, when they supported, the amount and what they
 * wrote with it.
 */
public class LxbJoinListtListViewAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to read the yuan2 format string.
     */
    Context context;
    private List<Nmr_LxbSupportInfo> list;

    public LxbJoinListtListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without copying it.
     */
    public void setList(List<Nmr_LxbSupportInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no rows before setList has been
        // called.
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
        // A null convertView means a new row must be inflated; otherwise the row is being reused
        // and its holder comes back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_lxb_join_list, null);
            viewHolder.imageHeadView = (ImageView) convertView.findViewById(R.id.image_head_view);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tvSupportFeel = (TextView) convertView.findViewById(R.id.tv_support_feel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding for the row.
        Nmr_LxbSupportInfo info = list.get(position);
        if (info != null) {
            CommonUtil.loadImage(viewHolder.imageHeadView, info.getMember_face());
            viewHolder.tvName.setText(info.getMember_truename());
            viewHolder.tvTime.setText(info.getFmtvhj_support_time());
            // A blank amount leaves the field empty; otherwise the amount string is put into the
            // yuan2 resource format as its only argument.
            viewHolder.tvMoney.setText(StrUtil.isBlank(info.getVhj_support_money()) ? ""
                    : String.format(context.getString(R.string.yuan2), info.getVhj_support_money()));
            // The line is hidden when the supporter wrote nothing.
            if (StrUtil.isNotBlank(info.getVhj_support_feel())) {
                viewHolder.tvSupportFeel.setVisibility(View.VISIBLE);
                viewHolder.tvSupportFeel.setText(info.getVhj_support_feel());
            } else {
                // Visibility is set on both branches because rows are reused: a row that last
                // showed a message must hide it again for a supporter who wrote nothing.
                viewHolder.tvSupportFeel.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageHeadView;
        TextView tvName;
        TextView tvTime;
        TextView tvMoney;
        TextView tvSupportFeel;
    }
}
