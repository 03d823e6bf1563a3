/*
 * Backs a ListView of fans or followed members from a list handed in through setList, which also
 * refreshes the view. getView reuses recycled rows through a ViewHolder stored in the view's tag,
 * then loads the member's face and sets the nickname and signature.
 */
package com.obsalia.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_My_Focus_Item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 粉丝/关注列表 -- item
 * Each row shows a member's face, nickname and signature.
 */
public class HomeFansListListViewItemAdapter extends BaseAdapter {
    /**
     * Null until setList is called. getCount treats null as an empty list.
     */
    List<Nmr_My_Focus_Item> list;

    public void setList(List<Nmr_My_Focus_Item> list) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the row's root in XML are
            // not applied.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.listview_item_home_fans_list, null);
            viewHolder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvSignature = (TextView) convertView.findViewById(R.id.tv_signature);
            // The tag carries the holder, so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_My_Focus_Item item = list.get(position);
        // A null entry leaves a recycled row showing the face, name and signature it showed
        // before.
        if (item != null) {
            CommonUtil.loadImage2(viewHolder.ivImage, item.getMember_face());
            viewHolder.tvName.setText(item.getHcmm_nickname());
            viewHolder.tvSignature.setText(item.getHcmm_signature());
        }
        return convertView;
    }

    class ViewHolder {
        private CircleImageView ivImage;
        private TextView tvName;
        private TextView tvSignature;
    }
}
