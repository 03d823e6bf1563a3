/*
 * Binds each goods entry of a list held by reference to a grid cell, showing both prices after a ￥
 * sign with the market price struck through. A tap passes the goods id to the listener as a
 * string. The adapter keeps no copy, so after the screen clears or appends to the list it must
 * notify the adapter; a null list gives an empty grid.
 */
package com.obsalia.activity.customgift;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.util.CommonUtil;

import java.util.List;

/**
 * 定制礼品：商品
 * Grid of goods with picture, name, price and the struck-through market price. A tap reports the
 * goods id.
 */
public class CustomGiftGoodsAdapter extends RecyclerView.Adapter<CustomGiftGoodsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The screen's own list, cleared and appended to in place.
     */
    private List<GiftGoods.ListBean> mList;
    /**
     * Optional; while it is null, tapping a cell does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public CustomGiftGoodsAdapter(Context context, List<GiftGoods.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), so the parent's layout
        // params apply and RecyclerView can add the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_gift_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GiftGoods.ListBean bean = mList.get(position);
        CommonUtil.loadImage2(holder.ivGoodsImage, bean.getGoods_image(), R.mipmap.img_110x110);
        holder.tvGoodsName.setText(bean.getGoods_name());
        // Both prices go through String.valueOf before toFormatDouble, so the bean's numeric value
        // is formatted as text before the ￥ sign is put in front of it.
        holder.tvGoodsPrice.setText("￥" + CommonUtil.toFormatDouble(String.valueOf(bean.getGoods_price())));
        holder.tvGoodsMarketPrice.setText("￥" + CommonUtil.toFormatDouble(String.valueOf(bean.getGoods_marketprice())));
        // setFlags replaces every paint flag rather than adding one, so ANTI_ALIAS_FLAG is ORed
        // back in. It is set on each bind because recycled holders keep their paint.
        holder.tvGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The listener is read at tap time, so one set after binding still works. The lambda
        // captures this bind's bean, so a recycled cell reports the item it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(String.valueOf(bean.getGoods_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImage;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsMarketPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvGoodsMarketPrice = (TextView) itemView.findViewById(R.id.tv_goods_market_price);
        }
    }

    /**
     * The id arrives as decimal text; for example, a goods id of 42 is reported as "42".
     */
    public interface OnItemClickListener {
        void onItemClick(String goodsId);
    }
}
