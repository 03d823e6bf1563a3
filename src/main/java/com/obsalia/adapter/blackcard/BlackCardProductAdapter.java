/*
 * Binds black card goods to a RecyclerView. Each bind loads the picture with a placeholder, sets
 * the name and fills the price text according to the isBlackCard flag. The list and the flag come
 * in through the constructor and can be replaced later by setListBean and setBlackCard, each of
 * which rebinds every row. Taps go to the OnItemClickListener given at construction.
 */
package com.obsalia.adapter.blackcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.main_page.BlackCardProductList;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 黑卡专区商品
 * Grid of goods with picture and name. The black card price shows only to black card holders;
 * others see a hint instead. A tap reports the position in the current list.
 */
public class BlackCardProductAdapter extends RecyclerView.Adapter<BlackCardProductAdapter.ProductViewHolder> {

    private Context mContext;
    private List<BlackCardProductList.ListBean> mList;
    /**
     * Read on every bind, so a change through setBlackCard switches all visible prices at once.
     */
    private boolean isBlackCard;
    private OnItemClickListener mListener;

    public BlackCardProductAdapter(Context context, List<BlackCardProductList.ListBean> list, boolean isBlackCard,
                                   OnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.isBlackCard = isBlackCard;
        this.mListener = listener;
    }

    /**
     * Shows the given list from now on, kept by reference.
     */
    public void setListBean(List<BlackCardProductList.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Whether the current user holds a black card, which decides if prices are shown.
     */
    public void setBlackCard(boolean blackCard) {
        this.isBlackCard = blackCard;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_black_card_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        // This line is reached only for positions below getItemCount, which is 0 for a null list,
        // so a null list is never read here.
        BlackCardProductList.ListBean bean = mList.get(position);
        CommonUtil.loadImage2(holder.ivGoodsImage, bean.getGoodsImage(), R.mipmap.img_110x110);
        holder.tvGoodsName.setText(bean.getGoodsName());
        if (isBlackCard) {
            // A blank price leaves the field empty instead of showing the currency sign alone.
            // Otherwise the value goes through CommonUtil.toFormatDouble and is shown after the
            // sign.
            holder.tvGoodsPrice.setText(StrUtil.isBlank(bean.getGoodsPrice()) ? ""
                    : "￥" + CommonUtil.toFormatDouble(bean.getGoodsPrice()));
        } else {
            holder.tvGoodsPrice.setText(mContext.getString(R.string.black_card_price_hidden));
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time instead of capturing the bind position, so it
                // stays right after items move. It can be RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds the three views once per inflated row, so later binds don't search the view tree
     * again.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImage;
        TextView tvGoodsName;
        TextView tvGoodsPrice;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
