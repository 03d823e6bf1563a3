/*
 * Fills an AdapterView with goods cards from a List of Nmr_Goods through BaseAdapter. getCount and
 * getItem treat an empty list as having no rows. getView inflates a row once, caches its views in
 * a ViewHolder tag and rebinds them each time the row is recycled. Each bound row gets a corner
 * badge chosen from the goods flags, plus title, hint, price, image and a click that opens
 * ProductInfoActivity with that goods id. The card-type tag is hidden on every bind by passing -1
 * to setTv_card_type.
 */
package com.obsalia.adapter.product.productlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StrUtil;

import java.util.List;

public class MainProductAdapter extends BaseAdapter {

    private Context context;
    private List<Nmr_Goods> list;

    public MainProductAdapter(Context context, List<Nmr_Goods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Zero when CommonUtil.isEmpty reports the list empty, so the list never asks getView for
        // a row in that case.
        return CommonUtil.isEmpty(list)?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // For an empty list this returns null instead of indexing into it.
        return getCount()==0 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_product_bottom, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
            viewHolder.tv_product_hint = (TextView) convertView.findViewById(R.id.tv_product_hint);
            viewHolder.tv_goods_title = (TextView)convertView.findViewById(R.id.tv_goods_title);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.iv_command = (ImageView)convertView.findViewById(R.id.iv_recommand);
            viewHolder.mRootView = convertView;
            // The holder stored as the tag is what the else branch reads back when the row is
            // reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Nmr_Goods goods = list.get(position);

        if (goods != null) {
            // The badge is hidden first because rows are recycled; a badge shown for an earlier
            // item would otherwise stay visible.
            viewHolder.iv_command.setVisibility(View.GONE);

            if (StrUtil.isNotBlank(goods.getGoodsAdminCommend()) && "1".equals(goods.getGoodsAdminCommend())) {
                viewHolder.iv_command.setImageResource(R.mipmap.tuijianjiaobiao);
                viewHolder.iv_command.setVisibility(View.VISIBLE);
            }

            // The three checks run in order and each one overwrites the image, so the last match
            // wins: an item that is both recommended and presell shows the presell badge, and
            // goods state "5" overrides both.
            if (StrUtil.isNotBlank(goods.getIs_presell()) && "1".equals(goods.getIs_presell())) {
                viewHolder.iv_command.setImageResource(R.mipmap.search_yushou);
                viewHolder.iv_command.setVisibility(View.VISIBLE);
            }

            if (StrUtil.isNotBlank(goods.getGoodsState()) && "5".equals(goods.getGoodsState())) {
                viewHolder.iv_command.setImageResource(R.mipmap.search_xiashi);
                viewHolder.iv_command.setVisibility(View.VISIBLE);
            }

            viewHolder.tv_goods_title.setText(StrUtil.isBlank(goods.getGoodsName()) ? "" : goods.getGoodsName());
            viewHolder.tv_product_hint.setText(StrUtil.isBlank(goods.getGoodsOtherInfo()) ? "" : goods.getGoodsOtherInfo());

            // A null price clears the text, so a recycled row does not keep the previous item's
            // price.
            if(goods.getGoodsPrice()!=null) {
                viewHolder.tv_price.setText(String.valueOf("￥" + DataFormatter.formatBigDecimal(goods.getGoodsPrice())));
            } else {
                viewHolder.tv_price.setText("");
            }

            CommonUtil.loadImageForRec(viewHolder.iv_product, goods.getGoodsImage(), 8);

            viewHolder.setTv_card_type(-1);
            // The lambda captures this goods object, so each reuse of the row replaces the
            // listener with one for the new item's id.
            viewHolder.mRootView.setOnClickListener(v -> ProductInfoActivity.actionStart(String.valueOf(goods.getGoodsId())));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_product;
        TextView tv_goods_title;
        TextView tv_product_hint;
        ImageView iv_command;
        TextView tv_card_type;
        TextView tv_price;
        View mRootView;

        /**
         * 0代表是优惠  1代表的是满减 -1,隐藏
         *
         * @param type
         */
        public void setTv_card_type(int type) {
            // Values other than 0, 1 and -1 change nothing and leave the tag as the last call set
            // it.
            switch (type) {
                case 0:
                    tv_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setText("优惠");
                    tv_card_type.setBackgroundResource(R.drawable.circle_main_card_background_1);
                    break;

                case 1:
                    tv_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setText("满减");
                    tv_card_type.setBackgroundResource(R.drawable.circle_main_card_background);
                    break;

                case -1:
                    tv_card_type.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
