/*
 * Shows gift agent items in a RecyclerView, one GiftAgentListItem per row, and reports row taps by
 * position through its own OnClickListener. Row views are bound through ButterKnife with the
 * ViewHolder binding class. onBindViewHolder then writes the name, mall price, agent price and
 * image into them.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obberex.obsalia.R;
import com.obsalia.entity.GiftAgentListItem;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ViewHolder> {
    private Context mContext;
    private List<GiftAgentListItem> mList;
    private GiftListAdapter.OnClickListener onClickListener;

    public GiftListAdapter(Context context, List<GiftAgentListItem> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public GiftListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_gift_agent, parent, false);
        return new GiftListAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GiftListAdapter.ViewHolder holder, final int position) {
        // Only the first row shows the top divider. Both branches are needed because holders are
        // recycled between positions.
        if (position == 0) {
            holder.viewFirstLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewFirstLine.setVisibility(View.GONE);
        }
        // A null list or a null entry skips filling the row and setting its tap handler.
        if (mList != null && mList.get(position) != null) {
            GiftAgentListItem item = mList.get(position);
            holder.tvTiitle.setText(StrUtil.isBlank(item.getEgc_name()) ? "" : item.getEgc_name());
            // For example, a price of "12.5" is shown as 商城价￥ 12.5, and a blank price gives empty
            // text.
            holder.tvShopPrice.setText(StrUtil.isBlank(item.getEgc_price()) ? "" : String.valueOf("商城价￥ " + item.getEgc_price()));
            holder.tvGiftPrice.setText(StrUtil.isBlank(item.getEgc_agent_price()) ? "" : item.getEgc_agent_price());
            CommonUtil.loadImageRoot(mContext, holder.ivImg, item.getEgc_img());

            // The listener is read at tap time, so it can be set after binding. The position
            // reported is the one captured when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (onClickListener != null)
                    onClickListener.OnClick(position);
            });
        }
    }

    public void setOnClickListener(GiftListAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return CommonUtil.isEmpty(mList) ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_tiitle)
        TextView tvTiitle;
        @BindView(R.id.view_first_line)
        View viewFirstLine;
        @BindView(R.id.tv_shop_price)
        TextView tvShopPrice;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_gift_price)
        TextView tvGiftPrice;
        @BindView(R.id.tv_gift_price_1)
        TextView tvGiftPrice1;
        @BindView(R.id.tv_go_shop)
        TextView tvGoShop;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields through GiftListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void OnClick(int position);
    }
}
