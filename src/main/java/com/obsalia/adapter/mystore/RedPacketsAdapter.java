/*
 * Supplies red packet rows to an AdapterView: each row shows a packet image loaded by Glide, its
 * title, a default label on the first row and a selection background. Row views are recycled
 * through a holder kept in each view's tag. Selection lives in the beans themselves:
 * setSelectedBackground marks one bean and requests a redraw, and getView then reads each bean's
 * flag.
 */
package com.obsalia.adapter.mystore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsalia.entity.ItemRedPacketsBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;

import java.util.List;

public class RedPacketsAdapter extends BaseAdapter {
    private List<ItemRedPacketsBean> redPacketsList;

    public RedPacketsAdapter(List<ItemRedPacketsBean> redPacketsList) {
        this.redPacketsList = redPacketsList;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever CommonUtil.isEmpty reports the list as empty, otherwise its size.
        return CommonUtil.isEmpty(redPacketsList) ? 0 : redPacketsList.size();
    }

    @Override
    public Object getItem(int position) {
        return CommonUtil.isEmpty(redPacketsList) ? null : redPacketsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder = null;
        // On first creation the row's children are looked up and stored in the tag; recycled views
        // get them back from getTag without searching again.
        if (convertView == null) {
            holder = new RedPacketViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.item_spread_red_packet_layout, null);
            holder.ivRedPacket = (ImageView) convertView.findViewById(R.id.iv_red_packet_background);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.tv_default_red_packet);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_red_packet_type);
            holder.rlSelectedBg = (RelativeLayout) convertView.findViewById(R.id.rl_selected_red_packet);

            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }

        ItemRedPacketsBean redPacketsBean = redPacketsList.get(position);
        RequestOptions options = new RequestOptions();
        // If the image path fails to load, Glide shows image_default_red_packet instead.
        options.error(R.mipmap.image_default_red_packet);
        Glide.with(StaticContext.appContext).load(redPacketsBean.getDppi_img_path()).apply(options)
                .into(holder.ivRedPacket);
        holder.tvDesc.setText(redPacketsBean.getDppi_red_title());
        // Only the first row shows the default label; the others use INVISIBLE, which keeps the
        // label's space so every row lays out the same.
        if (position == 0) {
            holder.tvDefault.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefault.setVisibility(View.INVISIBLE);
        }
        holder.rlSelectedBg.setVisibility(redPacketsBean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Sets selected on the bean at position and clears all others, then redraws: with 3 packets
     * and position 1 the flags become false, true, false, and a position outside the list leaves
     * none selected.
     */
    public void setSelectedBackground(int position) {
        for (int i = 0; i < redPacketsList.size(); i++) {
            ItemRedPacketsBean itemRedPacketsBean = redPacketsList.get(i);
            if (i == position) {
                itemRedPacketsBean.setSelected(true);
            } else {
                itemRedPacketsBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One row's child views, cached in that row's tag.
     */
    class RedPacketViewHolder {
        ImageView ivRedPacket;
        TextView tvDefault;
        TextView tvDesc;
        RelativeLayout rlSelectedBg;
    }
}
