/*
 * Shows a list of Nmr_Bean goods that can be redeemed with beans, in a RecyclerView built on
 * RefreshRecyclerViewAdapter. The list passed to the constructor is read on each count and each
 * bind. onBindRecyclerViewHolder hands the position to MarketViewHolder.bindTo, which fills one
 * row and sends taps on the row and on its button to the inherited onItemClickListener.
 */
package com.obsalia.adapter.market;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_Bean;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class MagicBeanMarketAdapter extends RefreshRecyclerViewAdapter<MagicBeanMarketAdapter.MarketViewHolder> {
    /**
     * Holds the caller's list by reference, so changes the caller makes show up on the next count
     * and bind.
     */
    private List<Nmr_Bean> nmrBeenList;

    public MagicBeanMarketAdapter(Context mContext, List<Nmr_Bean> nmrBeen) {
        super(mContext);
        nmrBeenList = nmrBeen;
    }

    @Override
    public MarketViewHolder onCreateViewHolder(int viewType) {
        return new MarketViewHolder(inflateItem(R.layout.item_magic_bean_market));
    }

    @Override
    public void onBindRecyclerViewHolder(MarketViewHolder holder, int position) {
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        return nmrBeenList.size();
    }


    class MarketViewHolder extends RecyclerViewHolder {
        ImageView ivItemAbgImage;
        TextView tvItemAbgGoodsName;
        TextView tvItemAbgBeansSum;
        TextView tvItemAbgOriginalPrice;
        Button btnItemExchange;
        LinearLayout llItemMagicBeanRoot;

        /**
         * Looks up each child view once per holder, so bindTo can reuse the views on every rebind.
         */
        public MarketViewHolder(View rootView) {
            super(rootView);
            ivItemAbgImage = (ImageView) rootView.findViewById(R.id.iv_item_abg_image);
            tvItemAbgGoodsName = (TextView) rootView.findViewById(R.id.tv_item_abg_goods_name);
            tvItemAbgBeansSum = (TextView) rootView.findViewById(R.id.tv_item_abgBeansSum);
            tvItemAbgOriginalPrice = (TextView) rootView.findViewById(R.id.tv_item_abgOriginalPrice);
            btnItemExchange = (Button) rootView.findViewById(R.id.btn_item_exchange);
            llItemMagicBeanRoot = (LinearLayout) rootView.findViewById(R.id.ll_item_magic_bean_root);
        }

        public void bindTo(int position) {
            Nmr_Bean nmrBean = nmrBeenList.get(position);
            CommonUtil.loadImage(ivItemAbgImage, nmrBean.getAbImgAddr());
            tvItemAbgGoodsName.setText(nmrBean.getAbgGoodsName());
            // The need_bean and currency resources are format patterns, filled here with the bean
            // count and the original price.
            tvItemAbgBeansSum.setText(String.format(mContext.getResources().getString(R.string.need_bean), nmrBean.getAbgBeansSum()));
            // Adds strike-through to the paint's existing flags with OR, so repeating it on a
            // recycled row keeps it set and leaves other flags intact.
            tvItemAbgOriginalPrice.getPaint().setFlags(tvItemAbgOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvItemAbgOriginalPrice.setText(String.format(mContext.getResources().getString(R.string.currency), nmrBean.getAbgOriginalPrice()));
            // An isEnd value of "1" marks the item as sold out, so the button is disabled, dimmed
            // to half opacity and labelled 已兑完. Any other value restores full opacity and 去兑换,
            // which is needed because recycled rows keep the last state.
            if (nmrBean.getIsEnd().equals("1")) {
                btnItemExchange.setEnabled(false);
                btnItemExchange.setAlpha(0.5f);
                btnItemExchange.setText("已兑完");
            } else {
                btnItemExchange.setEnabled(true);
                btnItemExchange.setAlpha(1.0F);
                btnItemExchange.setText("去兑换");
            }
            // The row and the button both report the bound position along with the tapped view, so
            // the listener tells them apart by the view.
            llItemMagicBeanRoot.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));

            btnItemExchange.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
        }
    }

}
