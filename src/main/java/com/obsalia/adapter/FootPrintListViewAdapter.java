/*
 * Lists browsing-history products, one row per record. AllBrowseList swaps in a new list and
 * redraws the rows. getView inflates the product-collection row layout only for new views and
 * caches its child views in a tag holder. Each row gets the goods image, name and formatted price,
 * with the down-amount text hidden. The context and listener from the constructor are stored, but
 * getView inflates rows with StaticContext.CONTEXT instead.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_History_Record_Single;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.List;

public class FootPrintListViewAdapter extends BaseAdapter {

    Context context;
    List<Nmr_History_Record_Single> browseList;
    onClickListener listener;

    public FootPrintListViewAdapter(Context context, onClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Replaces the list reference and redraws the rows. Passing null empties the view, because
     * getCount and getItem check for null.
     */
    public void AllBrowseList(List<Nmr_History_Record_Single> history_record_singles) {
        this.browseList=history_record_singles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so nothing is drawn before the first AllBrowseList call.
        return browseList == null ? 0 : browseList.size();
    }

    @Override
    public Object getItem(int position) {
        return browseList == null ? null : browseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids shift whenever the list is replaced.
        return position;
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        private ImageView ivProductImageProductCollectionListviewItem;
        private TextView tvProductInfoProductCollectionListviewItem;
        private ImageView ivShoppingCart;
        private TextView tvDownAmountProductCollectionListviewItem;
        private TextView tvGoodsPrice;
        private ImageView ivDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
           holder = new ViewHolder();
            // Inflated with no parent view, so the layout parameters come only from the inflated
            // layout.
            convertView = View.inflate(StaticContext.CONTEXT, R.layout.product_collection_listview_item, null);
            holder.ivProductImageProductCollectionListviewItem = (ImageView) convertView.findViewById(R.id.iv_product_image_product_collection_listview_item);
            holder.tvProductInfoProductCollectionListviewItem = (TextView) convertView.findViewById(R.id.tv_product_info_product_collection_listview_item);
            holder.tvDownAmountProductCollectionListviewItem = (TextView) convertView.findViewById(R.id.tv_down_amount_product_collection_listview_item);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            // Scaling is applied once, when the view is first inflated; recycled views come back
            // already scaled.
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Nmr_History_Record_Single record=browseList.get(position);
        // This row layout has a down-amount text that this list does not use, so it is hidden on
        // every bind, for new and recycled rows alike.
        holder.tvDownAmountProductCollectionListviewItem.setVisibility(View.GONE);
       // A null entry in the list is tolerated: the row is returned without its image, name or
       // price being filled.
       if (record!=null) {
           CommonUtil.loadImage2(holder.ivProductImageProductCollectionListviewItem, record.getGoodsImage(),R.mipmap.img_110x110);
           holder.tvProductInfoProductCollectionListviewItem.setText(record.getGoodsName());
           // The raw price is wrapped in a BigDecimal so DataFormatter.formatBigDecimal receives a
           // decimal value; the text shown is whatever that formatter returns.
           holder.tvGoodsPrice.setText(DataFormatter.formatBigDecimal(new BigDecimal(record.getGoodsPrice())));
       }
        
        return convertView;
    }


    public interface onClickListener {

    }
}
