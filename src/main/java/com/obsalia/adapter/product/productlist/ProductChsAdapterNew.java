/*
 * Shows the same discounted goods rows as ProductChsAdapter, but in an AdapterView through
 * BaseAdapter and with no click handling. The list starts out null and is set through
 * setBargainList, which also calls notifyDataSetChanged; until then getCount is zero. getView
 * inflates item_zhs_list_view once per recycled row and caches its views in a ViewHolder tag. It
 * then fills the discount, the struck-through original price, the discounted price, the image and
 * the name from the entry at that position.
 */
package com.obsalia.adapter.product.productlist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_zhsGood;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.math.BigDecimal;
import java.util.List;

public class ProductChsAdapterNew extends BaseAdapter {

    private Context mContext;
    private List<Nmr_zhsGood> bargainList;
    private LayoutInflater layoutInflater;

    public ProductChsAdapterNew(Context context) {
        this.mContext = context;
        // The inflater is created once here and reused for every new row.
        layoutInflater = LayoutInflater.from(context);
    }


    public void setBargainList(List<Nmr_zhsGood> bargainList) {
        this.bargainList = bargainList;
        // The notify call makes the attached view query getCount and getView again against the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setBargainList call, counts as zero rows.
        return bargainList == null ? 0 : bargainList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null while no list is set; otherwise a position outside the list throws.
        return bargainList == null ? null : bargainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, and the holder is filled from this row's views before
            // being stored as its tag.
            convertView = layoutInflater.inflate(R.layout.item_zhs_list_view, null);
            //绑定控件
            viewHolder.ivProductImageLinearlayoutItemSeckillToday = (ImageView) convertView.findViewById(R.id.iv_product_image_linearlayout_item_seckill_today);
            viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_product_introduction_linearlayout_item_seckill_today);
            viewHolder.tvCurrencySymbolLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_currency_symbol_linearlayout_item_seckill_today);
            viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday = (TextView) convertView.findViewById(R.id.tv_seckill_price_linearlayout_item_seckill_today);
            viewHolder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            viewHolder.tvOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
            viewHolder.btnBuy = (TextView) convertView.findViewById(R.id.btn_buy);
            convertView.setTag(viewHolder);
        } else {
            // On reuse, the holder comes from the tag set when this row was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Nmr_zhsGood nmr_zhsGoods = bargainList.get(position);
        // A null entry leaves the recycled row showing whatever it showed before.
        if (nmr_zhsGoods != null) {
            viewHolder.tvDiscount.setText(nmr_zhsGoods.getGoodsDiscount() + StaticContext.CONTEXT.getString(R.string.discount_percentage));
            // The price is parsed through the BigDecimal constructor, so a value it rejects throws
            // here.
            BigDecimal originPrice = new BigDecimal(nmr_zhsGoods.getGoodsPrice());
            // After this, the strike-through flag is OR'd into the existing paint flags, keeping
            // any others already set.
            viewHolder.tvOriginPrice.setText("￥"+ DataFormatter.formatBigDecimal(originPrice));
            // The original price is always drawn crossed out.
            viewHolder.tvOriginPrice.getPaint().setFlags(viewHolder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discounted price is shown without the "￥" prefix that the original price gets.
            viewHolder.tvSeckillPriceLinearlayoutItemSeckillToday.setText(DataFormatter.formatBigDecimal(new BigDecimal(nmr_zhsGoods.getGoodsDiscountPrice())));
            CommonUtil.loadImage2(viewHolder.ivProductImageLinearlayoutItemSeckillToday, nmr_zhsGoods.getGoodsImage(), R.mipmap.img_110x110);
            viewHolder.tvProductIntroductionLinearlayoutItemSeckillToday.setText(nmr_zhsGoods.getGoodsName());
        }
        return convertView;
    }

    /**
     * A plain field holder kept in the row's tag; its fields match the ids looked up in getView.
     */
    class ViewHolder {
        ImageView ivProductImageLinearlayoutItemSeckillToday;
        TextView tvProductIntroductionLinearlayoutItemSeckillToday;
        TextView tvCurrencySymbolLinearlayoutItemSeckillToday;
        TextView tvSeckillPriceLinearlayoutItemSeckillToday;
        TextView tvDiscount;
        TextView tvOriginPrice;
        TextView btnBuy;
    }
}
