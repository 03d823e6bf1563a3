/*
 * Lists collected products, one row per record, each showing image, name, current price and a
 * badge for how far the price has risen or dropped from the old price. Rows are recycled: the
 * first inflation caches the child views in a ViewHolder stored in the row's tag, and later calls
 * reuse it. Data comes only through setList, which replaces the list and triggers a redraw; until
 * then the adapter reports no rows.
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
import com.obsalia.entity.Nmr_Product_Col;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

public class ProductCollectionListViewAdapter extends BaseAdapter{

    List<Nmr_Product_Col> list;
    Context context;
    onClickListener listener;

    public ProductCollectionListViewAdapter(Context context,onClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passing null empties the view, since getCount then reports zero and getView is never
     * reached.
     */
    public void setList(List<Nmr_Product_Col> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with the shared static context rather than the constructor's, and with a
            // null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(StaticContext.CONTEXT).inflate(R.layout.product_collection_listview_item, null);
            viewHolder.ivProductImageProductCollectionListviewItem = (ImageView) convertView.findViewById(R.id.iv_product_image_product_collection_listview_item);
            viewHolder.tvProductInfoProductCollectionListviewItem = (TextView) convertView.findViewById(R.id.tv_product_info_product_collection_listview_item);
            viewHolder.tvDownAmountProductCollectionListviewItem = (TextView) convertView.findViewById(R.id.tv_down_amount_product_collection_listview_item);
            viewHolder.tvUpAmountProductCollectionListviewItem = (TextView) convertView.findViewById(R.id.tv_up_amount_product_collection_listview_item);
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);

            // Runs only on fresh inflation, so a recycled row keeps the sizes it was given the
            // first time.
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Safe to index without a null check, because getView is only asked for positions below
        // getCount, which is zero for a null list.
        Nmr_Product_Col record = list.get(position);

        CommonUtil.loadImage2(viewHolder.ivProductImageProductCollectionListviewItem,record.getGoodsImage(),R.mipmap.img_110x110);
        viewHolder.tvProductInfoProductCollectionListviewItem.setText(record.getGoodsName());

        // Both prices go through BigDecimal to compare and subtract them, e.g. an old price of 8
        // and a new price of 10 give a difference of 2.
        BigDecimal oldprice = new BigDecimal(record.getOldPrice());
        BigDecimal newprice = new BigDecimal(record.getGoodsPrice());

        // Show either the price rise or the price drop since the item was collected
        if(newprice.subtract(oldprice).compareTo(new BigDecimal(0))>0){
            // Both badges have their visibility set in every branch, because a recycled row may
            // still show the badge of an earlier item.
            viewHolder.tvUpAmountProductCollectionListviewItem.setVisibility(View.VISIBLE);
            viewHolder.tvDownAmountProductCollectionListviewItem.setVisibility(View.GONE);
            viewHolder.tvUpAmountProductCollectionListviewItem.setText("上涨"+ DataFormatter.formatBigDecimal(newprice.subtract(oldprice))+"元");
        }else if(newprice.subtract(oldprice).compareTo(new BigDecimal(0))<0){
            // The drop amount is old minus new, so the label shows a positive number, e.g. old 10
            // and new 7.5 give 2.5.
            viewHolder.tvUpAmountProductCollectionListviewItem.setVisibility(View.GONE);
            viewHolder.tvDownAmountProductCollectionListviewItem.setVisibility(View.VISIBLE);
            viewHolder.tvDownAmountProductCollectionListviewItem.setText("已降"+DataFormatter.formatBigDecimal(oldprice.subtract(newprice))+"元");
        }else{
            // Equal prices hide both badges.
            viewHolder.tvDownAmountProductCollectionListviewItem.setVisibility(View.GONE);
            viewHolder.tvUpAmountProductCollectionListviewItem.setVisibility(View.GONE);
        }

        // The current price is shown in every case, whatever the badge state.
        viewHolder.tvGoodsPrice.setText(DataFormatter.formatBigDecimal(newprice));

        return convertView;
    }

    class ViewHolder {
        private ImageView ivProductImageProductCollectionListviewItem;
        private TextView tvProductInfoProductCollectionListviewItem;
        private TextView tvDownAmountProductCollectionListviewItem;
        private TextView tvUpAmountProductCollectionListviewItem;
        private TextView tvGoodsPrice;
    }

    public interface onClickListener{

    }
}
