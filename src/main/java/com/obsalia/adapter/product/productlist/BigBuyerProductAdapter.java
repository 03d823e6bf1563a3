/*
 * Shows wholesale goods in a refreshable RecyclerView list. onCreateViewHolder inflates one row
 * layout, and onBindRecyclerViewHolder hands the position to the holder's bindTo. bindTo reads
 * that entry from the shared mList and fills the image, name, place, volume, minimum-order text
 * and price. Row taps go to the click listener held by the parent adapter class. Prices are shown
 * only when the hosting ProductBigBuyerActivity2 reports purchaser status "1", so the context
 * passed in must be that activity.
 */
package com.obsalia.adapter.product.productlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductBigBuyerActivity2;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_Whole_Sale_item;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;

import java.util.List;

public class BigBuyerProductAdapter extends RefreshRecyclerViewAdapter<BigBuyerProductAdapter.BigBuyerProductViewHolder> {

    /**
     * The adapter reads this list but never changes it; only the reference is stored, so the list
     * given to the constructor is the one that gets bound.
     */
    private List<Nmr_Whole_Sale_item> mList;

    public BigBuyerProductAdapter(Context mContext, List<Nmr_Whole_Sale_item> mList) {
        super(mContext);
        this.mList = mList;
    }

    @Override
    public BigBuyerProductAdapter.BigBuyerProductViewHolder onCreateViewHolder(int viewType) {
        return new BigBuyerProductViewHolder(inflateItem(R.layout.big_purchaser_product_list_listview_item_2));
    }

    @Override
    public void onBindRecyclerViewHolder(BigBuyerProductAdapter.BigBuyerProductViewHolder holder, int position) {
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        // Counts zero when CommonUtil.isNotEmpty rejects the list, so bindTo is never asked for an
        // entry.
        return CommonUtil.isNotEmpty(mList) ? mList.size() : 0;
    }

    class BigBuyerProductViewHolder extends RecyclerViewHolder {

        ImageView imageProductIcon;
        TextView tvProductName;
        TextView tvGoodsPlace;
        TextView tvSaleAmount;
        TextView tvProductPrice;
        TextView tvMinimumAmount;

        public BigBuyerProductViewHolder(View rootView) {
            super(rootView);

            imageProductIcon = (ImageView) rootView.findViewById(R.id.image_product_icon);
            tvProductName = (TextView) rootView.findViewById(R.id.tv_product_name);
            tvGoodsPlace = (TextView) rootView.findViewById(R.id.tv_goods_place);
            tvSaleAmount = (TextView) rootView.findViewById(R.id.tv_sale_amount);
            tvProductPrice = (TextView) rootView.findViewById(R.id.tv_product_price);
            tvMinimumAmount = (TextView) rootView.findViewById(R.id.tv_minimum_amount);

            itemView.setOnClickListener(v -> {
                // getLayoutPosition is read when the tap happens, so the reported position follows
                // the row's current place rather than the place it had when this listener was
                // attached.
                BigBuyerProductAdapter.this.onItemClickListener.onItemClick(itemView,getLayoutPosition());
            });
        }

        public void bindTo(int position) {

            Nmr_Whole_Sale_item wholeSaleItem = mList.get(position);

            CommonUtil.loadImage(imageProductIcon,wholeSaleItem.getGoodsImage());

            tvProductName.setText(wholeSaleItem.getGoodsName());
            tvGoodsPlace.setText(wholeSaleItem.getGoodsPlace());
            tvSaleAmount.setText("成交量" + wholeSaleItem.getVolume() + "笔");
            tvMinimumAmount.setText(wholeSaleItem.getWholesaleNumber());

            // The cast needs mContext to be a ProductBigBuyerActivity2; with any other context it
            // throws ClassCastException. Any status other than "1" hides the real price.
            if ("1".equals(((ProductBigBuyerActivity2) mContext).getPurchaserStatus())) {
                // Equal bounds give one formatted price; otherwise both bounds are shown, e.g. min
                // 10 and max 15 appear as the two formatted values with " - " between them.
                if (wholeSaleItem.getMinPrice().equals(wholeSaleItem.getMaxPrice())) {
                    tvProductPrice.setText(DataFormatter.formatString(wholeSaleItem.getMaxPrice()));
                } else {
                    tvProductPrice.setText(new StringBuffer().append(DataFormatter.formatString(wholeSaleItem.getMinPrice())).append(" - ").append(DataFormatter.formatString(wholeSaleItem.getMaxPrice())));
                }
            }else{
                tvProductPrice.setText("???");
            }

            // Fills the wholesale_small format string with two arguments, the minimum wholesale
            // number first and the unit second.
            tvMinimumAmount.setText(String.format(mContext.getResources().getString(R.string.wholesale_small), wholeSaleItem.getWholesaleNumber(), wholeSaleItem.getGoodsUnit()));
        }
    }

}
