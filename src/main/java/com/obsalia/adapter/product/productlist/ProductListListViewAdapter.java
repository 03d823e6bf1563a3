/*
 * Binds a list of Nmr_Goods to list rows using the same rules as the grid adapter: name, extra
 * info, formatted price, 万-shortened sales and a single badge. Rows are inflated from
 * StaticContext.CONTEXT with no parent and reused through a ViewHolder stored as the view tag.
 * Unlike the grid, the product image always loads, with a default drawable as the placeholder.
 */
package com.obsalia.adapter.product.productlist;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.SpannableUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 商品列表ListView 适配器类
 */

public class ProductListListViewAdapter extends BaseAdapter {

    /**
     * The list may be null, and then the list shows no rows.
     */
    private List<Nmr_Goods> items;

    public ProductListListViewAdapter(List<Nmr_Goods> items) {
        this.items = items;
    }

    /**
     * Swaps the data and calls notifyDataSetChanged so visible rows rebind.
     */
    public void setItems(List<Nmr_Goods> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null when no list is set.
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the row gets no layout params from the ListView
            // at this point.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_list_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titletv = (TextView) convertView.findViewById(R.id.tv_title_product_list_list_view_item);
            viewHolder.infotv = (TextView) convertView.findViewById(R.id.tv_product_hint);
            viewHolder.pricetv = (TextView) convertView.findViewById(R.id.tv_price_product_list_list_view_item);
            viewHolder.popularitytv = (TextView) convertView.findViewById(R.id.tv_popularity_product_list_list_view_item);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_product_list_list_view_item);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.iv_recommand);
            convertView.setTag(viewHolder);
        } else {
            // A reused row brings its ViewHolder from the tag, so the child views are looked up
            // only once.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This is reached only when getCount is above zero, which needs a non-null list.
        Nmr_Goods nmrGoods = items.get(i);
        if (nmrGoods != null) {
            SpannableStringBuilder span = SpannableUtil.newInstance().setTextValue(nmrGoods.getGoodsName());
            //设置推荐标记
            viewHolder.imageView1.setVisibility(View.GONE);
            // The badge was hidden just above so a recycled row does not keep a stale badge. Later
            // matches overwrite earlier ones, so a delisted item (state "5") shows the delisted
            // badge even if it is also recommended or on presale.
            if (StrUtil.isNotBlank(nmrGoods.getGoodsAdminCommend()) && "1".equals(nmrGoods.getGoodsAdminCommend())) {
                viewHolder.imageView1.setImageResource(R.mipmap.tuijianjiaobiao);
                viewHolder.imageView1.setVisibility(View.VISIBLE);
            }
            //设置预售标记
            if (StrUtil.isNotBlank(nmrGoods.getIs_presell()) && "1".equals(nmrGoods.getIs_presell())) {
                viewHolder.imageView1.setImageResource(R.mipmap.search_yushou);
                viewHolder.imageView1.setVisibility(View.VISIBLE);
            }
            //设置下市标记
            if (StrUtil.isNotBlank(nmrGoods.getGoodsState()) && "5".equals(nmrGoods.getGoodsState())) {
                viewHolder.imageView1.setImageResource(R.mipmap.search_xiashi);
                viewHolder.imageView1.setVisibility(View.VISIBLE);
            }
            viewHolder.titletv.setText(span);
            viewHolder.infotv.setText(nmrGoods.getGoodsOtherInfo());
            if (nmrGoods.getGoodsPrice() != null) {
                viewHolder.pricetv.setText(DataFormatter.formatBigDecimal(nmrGoods.getGoodsPrice()));
            } else {
                // An empty string clears a price left by the previous item in a reused row.
                viewHolder.pricetv.setText("");
            }
            // Null or 0 sales show "0", and 1 to 9999 show as they are. Above 9999 the count is
            // divided by 10000 and cut down to one decimal place.
            if (nmrGoods.getGoodsSalenum() != null && nmrGoods.getGoodsSalenum() != 0){
                if (nmrGoods.getGoodsSalenum() > 0 && nmrGoods.getGoodsSalenum() <= 9999){
                    viewHolder.popularitytv.setText(String.valueOf(nmrGoods.getGoodsSalenum()));
                }else if (nmrGoods.getGoodsSalenum() > 9999){
                    // For 19999 the quotient is 1.9999, ROUND_DOWN gives 1.9, shown as "1.9万". For
                    // 30000 it gives 3.0, which ends in ".0", so the integer quotient "3万" is
                    // shown.
                    BigDecimal bg = new BigDecimal((double) nmrGoods.getGoodsSalenum()/10000);
                    double dou = bg.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    if (String.valueOf(dou).endsWith(".0")){
                        viewHolder.popularitytv.setText(nmrGoods.getGoodsSalenum()/10000+"万");
                    }else{
                        viewHolder.popularitytv.setText(dou+"万");
                    }
                }
            }else {
                viewHolder.popularitytv.setText(String.valueOf(0));
            }
            // The image loads on every bind, with img_default_page as the placeholder.
            CommonUtil.loadImage2(viewHolder.imageView, nmrGoods.getGoodsImage(),
                    R.drawable.img_default_page);
        }
        return convertView;
    }

    /**
     * Caches a row's child views. imageView1 is the one badge slot shared by all three markers.
     */
    class ViewHolder {
        TextView titletv;
        TextView pricetv;
        TextView popularitytv;
        ImageView imageView;
        ImageView imageView1;
        TextView infotv;
    }
}
