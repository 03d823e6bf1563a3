/*
 * Fills a grid of gift cards from a list of GiftInfo handed to the constructor. Each cell is
 * inflated once, its four views are kept in a ViewHolder stored as the view's tag, and later binds
 * reuse that holder. Price and count fields that are blank in the data show as empty text.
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
import com.obsalia.entity.Bc_ActivieCard;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 黑卡激活成功：赠送的礼券
 * One cell per gift card: its picture, name, price and the number given.
 */
public class BlackCardCouponsAdapter extends BaseAdapter {

    /**
     * Held by reference and never replaced; a null list makes the grid empty.
     */
    private List<Bc_ActivieCard.GiftInfo> list;
    private Context context;

    public BlackCardCouponsAdapter(List<Bc_ActivieCard.GiftInfo> list, Context context) {
        this.list = list;
        this.context = context;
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
        // A recycled cell already carries its holder, so inflation, view lookup and AutoUtils
        // scaling run once per cell, not once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_black_card_coupons, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_item_egc_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_egc_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_egc_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_egc_num);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No null check on list is needed here, because getCount returns 0 for a null list and
        // getView is then not called.
        Bc_ActivieCard.GiftInfo item = list.get(position);
        if (item != null) {
            CommonUtil.loadImage2(holder.ivImage, item.getEgc_img(), R.mipmap.img_110x110);
            holder.tvName.setText(item.getEgc_name());
            // A blank price shows nothing; otherwise the value passes through
            // CommonUtil.toFormatDouble and gets a "￥" prefix.
            holder.tvPrice.setText(StrUtil.isBlank(item.getEgc_price()) ? "" : "￥" + CommonUtil.toFormatDouble(item.getEgc_price()));
            // The count is prefixed with "x", so "2" reads "x2".
            holder.tvNum.setText(StrUtil.isBlank(item.getEgcoc_buy_num()) ? "" : "x" + item.getEgcoc_buy_num());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;
    }
}
