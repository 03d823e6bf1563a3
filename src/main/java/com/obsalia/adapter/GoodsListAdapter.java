/*
 * Binds ordered goods to list rows with image, name, formatted price and quantity, reusing rows
 * through a ViewHolder kept in the view tag. A corner badge marks gift orders or wholesale orders
 * and is hidden for all other goods.
 */
package com.obsalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品适配器
 */
public class GoodsListAdapter extends BaseAdapter {

    List<Nmr_Order_GoodsList> goodsList;

    public GoodsListAdapter(List<Nmr_Order_GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList != null ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(
                    R.layout.shopping_car_confirm_order_linearlayout_item_children, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_children);
            viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.imageGift = (ImageView)convertView.findViewById(R.id.iv_gifts_image);
            viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_Order_GoodsList goods = goodsList.get(position);
        if (goods != null) {
            CommonUtil.loadImage2(viewHolder.imageView, goods.getGoodsImage(), R.drawable.img_default_page);
            viewHolder.tvGoodsName.setText(goods.getGoodsName());
            // The price is wrapped in a BigDecimal before DataFormatter formats it for display.
            viewHolder.tvGoodsPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(goods.getPrice())));
            // Three pieces are shown as "X 3".
            viewHolder.tvGoodsNum.setText("X " + goods.getGoodsNum());
            //赠送订单显示赠送图标
            if("11".equals(goods.getOrderType()) || "12".equals(goods.getOrderType())) {
                viewHolder.imageGift.setVisibility(View.VISIBLE);
                viewHolder.imageGift.setImageResource(R.mipmap.giftjiaobiao);
                //批发订单显示批发图标
            }else if ("50".equals(goods.getOrderClass())){
                viewHolder.imageGift.setVisibility(View.VISIBLE);
                viewHolder.imageGift.setImageResource(R.mipmap.pifajiaobiao);
            } else {
                // Hiding is needed because a recycled row may still show a badge from an earlier
                // item.
                viewHolder.imageGift.setVisibility(View.GONE);

            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsNum;
        ImageView imageGift;
    }

}
