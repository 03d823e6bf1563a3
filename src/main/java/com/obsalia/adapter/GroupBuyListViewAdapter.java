/*
 * Shows pickup records in a ListView, one row per MessageBean: goods picture, name and count, then
 * the member's name, phone and order time. The list arrives through the constructor and is never
 * replaced, so the caller changes its contents and calls notifyDataSetChanged to redraw. Rows are
 * inflated once through StaticContext.CONTEXT and keep their six views in a ViewHolder tag.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.GroupBuysBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 门店自提（一起拼）列表
 * Each row is one pickup record: the goods with its count, and who picks it up.
 */
public class GroupBuyListViewAdapter extends BaseAdapter {

    /**
     * The screen's own list, cleared and refilled in place, so a notify is enough to redraw.
     */
    private List<GroupBuysBean.MessageBean> list;

    /**
     * A null list is allowed and shows no rows.
     */
    public GroupBuyListViewAdapter(List<GroupBuysBean.MessageBean> list) {
        this.list = list;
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
        ViewHolder holder;
        // Views are looked up and scaled by AutoUtils only for a freshly inflated row; recycled
        // rows take the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.group_buy_listview_item, null);
            holder.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvMemberPhone = (TextView) convertView.findViewById(R.id.tv_member_phone);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Needs no null check on list, because getCount is zero then and no row is requested.
        GroupBuysBean.MessageBean item = list.get(position);
        if (item != null) {
            CommonUtil.loadImage2(holder.ivGoodsImage, item.getGoods_image(), R.mipmap.img_110x110);
            holder.tvGoodsName.setText(item.getGoods_name());
            // A blank count shows nothing; otherwise it reads like "x3".
            holder.tvGoodsNum.setText(StrUtil.isBlank(item.getGoods_num()) ? "" : "x" + item.getGoods_num());
            // Name, phone and time are set as given, with no formatting.
            holder.tvMemberName.setText(item.getMember_name());
            holder.tvMemberPhone.setText(item.getMember_phone());
            holder.tvOrderTime.setText(item.getOrder_time());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivGoodsImage;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        TextView tvMemberName;
        TextView tvMemberPhone;
        TextView tvOrderTime;
    }
}
