/*
 * Adapts the screen's goods list to a RecyclerView. onCreateViewHolder inflates the row layout,
 * and the holder looks up its four views once. onBindViewHolder fills those views from the bean at
 * the position and sets a tap that opens the goods page by id. getItemCount reads the shared list
 * live, so rows the screen appends appear once it notifies the adapter.
 */
package com.obsalia.activity.newpersongift;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.entity.main_page.NewPersonGoods;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

/**
 * 新人礼包：专享商品
 * One row per goods with picture, name, price and the struck-through market price. A tap opens
 * the goods.
 */
public class NewPersonGoodsAdapter extends RecyclerView.Adapter<NewPersonGoodsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The screen's own list, appended to in place.
     */
    private List<NewPersonGoods.DataBean> mList;

    public NewPersonGoodsAdapter(Context context, List<NewPersonGoods.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_person_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewPersonGoods.DataBean bean = mList.get(position);
        CommonUtil.loadImage2(holder.ivGoodsImage, bean.getGoods_image(), R.mipmap.img_110x110);
        holder.tvGoodsName.setText(bean.getGoodsName());
        // A blank price shows nothing. A price such as "99" shows "￥" followed by
        // toFormatDouble("99"); the market price below follows the same rule.
        holder.tvGoodsPrice.setText(StrUtil.isBlank(bean.getGoodsPrice()) ? "" : "￥" + CommonUtil.toFormatDouble(bean.getGoodsPrice()));
        holder.tvGoodsMarketPrice.setText(StrUtil.isBlank(bean.getGoodsMarketprice()) ? "" : "￥" + CommonUtil.toFormatDouble(bean.getGoodsMarketprice()));
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through. It runs on every bind, which keeps recycled rows consistent.
        holder.tvGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The lambda captures this row's bean, not the position, and the id is passed to
        // actionStart as a string.
        holder.itemView.setOnClickListener(v -> ProductInfoActivity.actionStart(String.valueOf(bean.getGoodsId())));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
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
}
