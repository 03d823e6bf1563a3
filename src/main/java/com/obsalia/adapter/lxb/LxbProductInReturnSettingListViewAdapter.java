/*
 * Shows the reward items set up for a project as a list. setList keeps the caller's list, getCount
 * follows its size, and getView binds one reused row per item through a ViewHolder kept in the
 * view's tag. The row index is written before the null check, so every row is numbered even when
 * its item is null.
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
import com.obsalia.entity.ProductInReturnItem;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 回报设置列表
 * Row n shows reward item n + 1: its support amount, content, limit and picture. The picture is
 * the local file while one is chosen, otherwise the uploaded address.
 */
public class LxbProductInReturnSettingListViewAdapter extends BaseAdapter {

    Context context;
    /**
     * Read on every bind, so changes made to it elsewhere appear after notifyDataSetChanged.
     */
    private List<ProductInReturnItem> list;

    public LxbProductInReturnSettingListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference; items added to it elsewhere show after a notify.
     */
    public void setList(List<ProductInReturnItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_product_in_return_setting, null);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.tvSupportMoney = (TextView) convertView.findViewById(R.id.tv_support_money);
            viewHolder.tvSupportContent = (TextView) convertView.findViewById(R.id.tv_support_content);
            viewHolder.tvLimitedAmount = (TextView) convertView.findViewById(R.id.tv_limited_amount);
            viewHolder.ivSupportImg = (ImageView) convertView.findViewById(R.id.iv_support_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the item is null only the index line below is filled in.
        ProductInReturnItem item = list.get(position);
        // Items are numbered from 1, matching the index the edit screen is opened with.
        viewHolder.tvIndex.setText(String.format(context.getString(R.string.product_in_return_index), position + 1));
        if (item != null) {
            // A blank amount leaves the field empty; otherwise it goes into the yuan2 format.
            viewHolder.tvSupportMoney.setText(StrUtil.isBlank(item.getSupportMoney()) ? ""
                    : String.format(context.getString(R.string.yuan2), item.getSupportMoney()));
            viewHolder.tvSupportContent.setText(item.getSupportContent());
            viewHolder.tvLimitedAmount.setText(item.getSupportLimitedAmount());
            // Example: an item with a local file and an uploaded address shows the local file;
            // with only an address it shows the address; with neither the picture is hidden below.
            String img = StrUtil.isNotBlank(item.getSupportImg()) ? item.getSupportImg() : item.getSupportImgUrl();
            // Visibility is set on both branches, since a reused row may still show the previous
            // item's picture.
            if (StrUtil.isNotBlank(img)) {
                viewHolder.ivSupportImg.setVisibility(View.VISIBLE);
                CommonUtil.loadImage2(context, viewHolder.ivSupportImg, img);
            } else {
                viewHolder.ivSupportImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvIndex;
        TextView tvSupportMoney;
        TextView tvSupportContent;
        TextView tvLimitedAmount;
        ImageView ivSupportImg;
    }
}
