/*
 * Shows discounted goods from a list of Nmr_zhsGood in a refreshable RecyclerView. Rows use
 * item_zhs_list_view, and Butter Knife binds each holder's fields in its constructor. bindTo fills
 * the discount, the struck-through original price, the discounted price, the image and the name
 * from the entry at the given position. Taps on the row or its buy button both go to the optional
 * OnItemClickListenerN with that position. setBargainList swaps the list without notifying, so the
 * caller must refresh the view afterwards.
 */
package com.obsalia.adapter.product.productlist;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_zhsGood;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;

import java.math.BigDecimal;
import java.util.List;

public class ProductChsAdapter extends RefreshRecyclerViewAdapter<ProductChsAdapter.MyViewHolder> {
    private Context mContext;
    private List<Nmr_zhsGood> bargainList;
    /**
     * Optional; while it is null, taps on rows and buy buttons do nothing.
     */
    private OnItemClickListenerN onItemClickListenerN;

    public void setOnItemClickListenerN(OnItemClickListenerN onItemClickListenerN) {
        this.onItemClickListenerN = onItemClickListenerN;
    }

    public ProductChsAdapter(List<Nmr_zhsGood> bargainList, Context mContext) {
        super(mContext);
        this.bargainList = bargainList;
        this.mContext = mContext;
    }

    /**
     * This only replaces the reference; nothing redraws until notifyDataSetChanged or another
     * notify call is made.
     */
    public void setBargainList(List<Nmr_zhsGood> bargainList) {
        this.bargainList = bargainList;
    }

    @Override
    public ProductChsAdapter.MyViewHolder onCreateViewHolder(int viewType) {
        return new ProductChsAdapter.MyViewHolder(inflateItem(R.layout.item_zhs_list_view));
    }

    @Override
    public void onBindRecyclerViewHolder(ProductChsAdapter.MyViewHolder holder, int position) {
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so the list must not be null.
        return bargainList.size() == 0 ? 0 : bargainList.size();
    }

    class MyViewHolder extends RecyclerViewHolder {

        @BindView(R.id.iv_product_image_linearlayout_item_seckill_today)
        ImageView ivProductImageLinearlayoutItemSeckillToday;
        @BindView(R.id.tv_product_introduction_linearlayout_item_seckill_today)
        TextView tvProductIntroductionLinearlayoutItemSeckillToday;
        @BindView(R.id.tv_currency_symbol_linearlayout_item_seckill_today)
        TextView tvCurrencySymbolLinearlayoutItemSeckillToday;
        @BindView(R.id.tv_seckill_price_linearlayout_item_seckill_today)
        TextView tvSeckillPriceLinearlayoutItemSeckillToday;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_origin_price)
        TextView tvOriginPrice;
        @BindView(R.id.btn_buy)
        TextView btnBuy;
        @BindView(R.id.line)
        LinearLayout line;

        private View view;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            // Fills the @BindView fields once per holder; bindTo relies on them already being set.
            ButterKnife.bind(this, view);
        }

        public void bindTo(int position) {
            Nmr_zhsGood nmr_zhsGoods = bargainList.get(position);
            // The position is fixed when the row is bound, so the callback reports the position
            // the row had at its last bind.
            final int clickPosition = position;
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListenerN != null) {
                        onItemClickListenerN.onItemClick(clickPosition);
                    }
                }
            };
            view.setOnClickListener(clickListener);
            // The row and the buy button share one listener, so both report the same position.
            btnBuy.setOnClickListener(clickListener);
            // A null entry skips every update and leaves the holder's views as they were.
            if (nmr_zhsGoods != null) {
                // Appends the discount_percentage string, read through StaticContext.CONTEXT
                // rather than mContext, to the discount value.
                tvDiscount.setText(nmr_zhsGoods.getGoodsDiscount() + StaticContext.CONTEXT.getString(R.string.discount_percentage));
                // The price goes through BigDecimal before DataFormatter.formatBigDecimal, so a
                // value the BigDecimal constructor rejects throws here.
                BigDecimal originPrice = new BigDecimal(nmr_zhsGoods.getGoodsPrice());
                // After this, the strike-through flag is OR'd into the existing paint flags, which
                // keeps any others already set; repeating it on each bind changes nothing further.
                tvOriginPrice.setText("￥" + DataFormatter.formatBigDecimal(originPrice));
                // The original price is always drawn crossed out.
                tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The discounted price gets no "￥" prefix, unlike the original price, and a value
                // BigDecimal rejects throws here as well.
                tvSeckillPriceLinearlayoutItemSeckillToday.setText(DataFormatter.formatBigDecimal(new BigDecimal(nmr_zhsGoods.getGoodsDiscountPrice())));
                CommonUtil.loadImage2(ivProductImageLinearlayoutItemSeckillToday, nmr_zhsGoods.getGoodsImage(), R.mipmap.img_110x110);
                tvProductIntroductionLinearlayoutItemSeckillToday.setText(nmr_zhsGoods.getGoodsName());
            }
        }
    }

    //点击事件接口
    public interface OnItemClickListenerN{
        /**
         * Receives only the adapter position; the entry itself is not passed.
         */
        void onItemClick(int position);
    }
}
