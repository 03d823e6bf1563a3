/*
 * Renders the goods rows nested inside each order row, showing the image, name, formatted price
 * and quantity from EcologyGoodsItemBean entries. Views are inflated with the app-wide
 * StaticContext.CONTEXT rather than a context passed in, and are reused through a ViewHolder tag.
 */
package com.obsalia.adapter.ecologyfarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.ecologyfarm.EcologyGoodsItemBean;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.math.BigDecimal;
import java.util.List;

public class GoodItemAdapter extends BaseAdapter {
    /**
     * Package-visible and stored without copying; the order adapter builds a new list on each
     * bind.
     */
    List<EcologyGoodsItemBean> goodsList;

    public GoodItemAdapter(List<EcologyGoodsItemBean> goodsList) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.ecology_farm_order_linearlayout_item_children, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_children);
            viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EcologyGoodsItemBean orderGoods = goodsList.get(position);
        // A null entry returns the view without binding it, so a recycled view keeps the previous
        // goods' content.
        if (orderGoods == null) {
            return convertView;
        }
        CommonUtil.loadImage2(viewHolder.imageView, orderGoods.getImgUrl(), R.drawable.img_default_page);
        viewHolder.tvGoodsName.setText(orderGoods.getName());
        // The price string is parsed as a BigDecimal before formatting, so "12.50" is formatted
        // from the exact decimal 12.50; a null price throws NullPointerException, and a
        // non-numeric one throws NumberFormatException.
        viewHolder.tvGoodsPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(orderGoods.getPrice())));
        // The quantity is already a string, so a num of "3" displays as "X 3".
        viewHolder.tvGoodsNum.setText("X " + orderGoods.getNum());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsNum;
    }
}
