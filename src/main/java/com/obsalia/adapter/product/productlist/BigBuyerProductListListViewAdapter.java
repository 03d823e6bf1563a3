/*
 * Backs a ListView of wholesale supply items. setList swaps in a new list and asks the ListView to
 * redraw, while getCount and getItem treat a null list as empty. getView inflates or reuses a row
 * and fills its fields from one item. Rows are recycled through the ViewHolder stored as the
 * view's tag, so the findViewById lookups run only when a row is first created.
 */
package com.obsalia.adapter.product.productlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Whole_Sale_item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 功能:  采购 供货列表适配器
 */

public class BigBuyerProductListListViewAdapter extends BaseAdapter {
    /**
     * Held by reference and null until setList is called. Changes made to the list later appear
     * only after another setList or notifyDataSetChanged.
     */
    private List<Nmr_Whole_Sale_item> list;

    public void setList(List<Nmr_Whole_Sale_item> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // With a list present, position must be within its bounds.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated through the shared StaticContext.CONTEXT with no parent view.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.big_purchaser_product_list_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivProductListListViewItem = (ImageView) convertView.findViewById(R.id.iv_product_list_list_view_item);
            viewHolder.ivRecommand = (ImageView) convertView.findViewById(R.id.iv_recommand);
            viewHolder.tvTitleProductListListViewItem = (TextView) convertView.findViewById(R.id.tv_title_product_list_list_view_item);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvSaleAmount = (TextView) convertView.findViewById(R.id.tv_sale_amount);
            viewHolder.tvPriceProductListListViewItem = (TextView) convertView.findViewById(R.id.tv_price_product_list_list_view_item);
            viewHolder.tvMinimumAmount = (TextView) convertView.findViewById(R.id.tv_minimum_amount);
            // Keeping the holder as the view's tag lets a recycled convertView skip all the
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Blank fields are cleared. A null item leaves a recycled view showing the previous row's
        // content.
        Nmr_Whole_Sale_item nmr_whole_sale_item = list.get(position);
        if (nmr_whole_sale_item != null) {

            // The mipmap resource is handed to loadImage2 together with the item's image URL.
            CommonUtil.loadImage2(viewHolder.ivProductListListViewItem, nmr_whole_sale_item.getGoodsImage(), R.mipmap.img_110x110);
            if (StrUtil.isNotBlank(nmr_whole_sale_item.getGoodsName())) {
                viewHolder.tvTitleProductListListViewItem.setText(nmr_whole_sale_item.getGoodsName());
            } else {
                viewHolder.tvTitleProductListListViewItem.setText("");
            }
            if (StrUtil.isNotBlank(nmr_whole_sale_item.getGoodsPlace())) {
                viewHolder.tvAddress.setText(nmr_whole_sale_item.getGoodsPlace());
            } else {
                viewHolder.tvAddress.setText("");
            }
            // the price itself is not shown, only a placeholder
            viewHolder.tvPriceProductListListViewItem.setText("???");
            if (StrUtil.isNotBlank(nmr_whole_sale_item.getGoodsUnit())) {
                // Sold text is the order_completed string, a literal "0", then the unit. For
                // example, unit "kg" gives that label followed by "0kg".
                viewHolder.tvSaleAmount.setText(StaticContext.CONTEXT.getText(R.string.order_completed) + "0" + nmr_whole_sale_item.getGoodsUnit());
            } else {
                viewHolder.tvSaleAmount.setText("");
            }
            // The minimum order needs both quantity and unit. For example, "50" and "kg" yield
            // "50kg " followed by the minium_amount string; if either is blank the field is
            // cleared.
            if (StrUtil.isNotBlank(nmr_whole_sale_item.getWholesaleNumber())&&StrUtil.isNotBlank(nmr_whole_sale_item.getGoodsUnit())) {
                viewHolder.tvMinimumAmount.setText(nmr_whole_sale_item.getWholesaleNumber() +nmr_whole_sale_item.getGoodsUnit()+" "+ StaticContext.CONTEXT.getString(R.string.minium_amount));
            } else {
                viewHolder.tvMinimumAmount.setText("");
            }
        }
        // Returned whether newly inflated or reused, so the ListView always receives a view for
        // the position.
        return convertView;
    }

    class ViewHolder {
        private ImageView ivProductListListViewItem;
        private TextView tvTitleProductListListViewItem;
        private TextView tvAddress;
        private TextView tvSaleAmount;
        private TextView tvMinimumAmount;
        private TextView tvPriceProductListListViewItem;
        private ImageView ivRecommand;

    }
}
