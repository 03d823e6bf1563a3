/*
 * Shows exchange records in a refreshable RecyclerView and passes each row's logistics and receive
 * text taps to a caller-supplied OnItemTextClickListener. Binding first shows or hides the
 * completion image, the two state labels and the two buttons according to the record's order state
 * string. It then fills in the goods image, order number, name, price, quantity and exchange time.
 * The list and the listener are fixed at construction.
 */
package com.obsalia.adapter.liquan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.LiQuanRecord;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DateUtil;

import java.util.List;

public class LiQuanRecordAdapter extends RefreshRecyclerViewAdapter<LiQuanRecordAdapter.LiQuanRecordViewHolder> {
    List<LiQuanRecord> mList;
    /**
     * Both button handlers call this directly, so it has to be non-null whenever a row's buttons
     * can be tapped.
     */
    OnItemTextClickListener mListener;


    public LiQuanRecordAdapter(Context mContext, List<LiQuanRecord> list, OnItemTextClickListener listener) {
        super(mContext);
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public LiQuanRecordViewHolder onCreateViewHolder(int viewType) {
        return new LiQuanRecordViewHolder(inflateItem(R.layout.item_li_quan_convert_record));
    }

    @Override
    public void onBindRecyclerViewHolder(LiQuanRecordViewHolder holder, int position) {
        // Unlike LiQuanAdapter, binding here uses the adapter position as the list index with no
        // offset.
        holder.updateView(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class LiQuanRecordViewHolder extends RecyclerViewHolder {
        public ImageView imgComplete;
        public TextView tvItemOrderNum;
        public TextView tvItemReceiverState;
        public TextView tvItemStoreState;
        public ImageView imgItemGoods;
        public TextView tvItemGoodsName;
        public TextView tvItemGoodsPrice;
        public TextView tvItemTotalNum;
        public TextView tvItemCardNum;
        public TextView tvItemExchangeTime;
        public TextView tvQueryLogistics;
        public TextView tvConfirmReceive;

        public LiQuanRecordViewHolder(View itemView) {
            super(itemView);
            imgComplete = (ImageView) itemView.findViewById(R.id.img_complete);
            tvItemOrderNum = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            tvItemReceiverState = (TextView) itemView.findViewById(R.id.tv_item_receiver_state);
            tvItemStoreState = (TextView) itemView.findViewById(R.id.tv_item_store_state);
            imgItemGoods = (ImageView) itemView.findViewById(R.id.img_item_goods);
            tvItemGoodsName = (TextView) itemView.findViewById(R.id.tv_item_goods_name);
            tvItemGoodsPrice = (TextView) itemView.findViewById(R.id.tv_item_goods_price);
            tvItemTotalNum = (TextView) itemView.findViewById(R.id.tv_item_total_num);
            tvItemCardNum = (TextView) itemView.findViewById(R.id.tv_item_card_num);
            tvItemExchangeTime = (TextView) itemView.findViewById(R.id.tv_item_exchange_time);
            tvQueryLogistics = (TextView) itemView.findViewById(R.id.tv_query_Logistics);
            tvConfirmReceive = (TextView) itemView.findViewById(R.id.tv_confirm_receive);

            // The handlers read the holder's layout position at tap time, not at bind time, so a
            // recycled holder reports the row it currently shows.
            tvQueryLogistics.setOnClickListener(v -> {
                mListener.onClickLogistics(getLayoutPosition());

            });
            tvConfirmReceive.setOnClickListener(v ->
            {
                mListener.onClickReceive(getLayoutPosition());
            });
        }

        public void updateView(int position) {
            LiQuanRecord recordBean = mList.get(position);
            String orderState = recordBean.getEgco_order_state(); //订单状态
            // Comparing from the constant side keeps a null state from throwing. "20" shows only
            // the store-state label. "40" or "50" show the completion image and the logistics
            // button. "30" shows the receiver-state label with both buttons.
            if ("20".equals(orderState)) {
                imgComplete.setVisibility(View.GONE);
                tvItemReceiverState.setVisibility(View.GONE);
                tvItemStoreState.setVisibility(View.VISIBLE);
                tvQueryLogistics.setVisibility(View.GONE);
                tvConfirmReceive.setVisibility(View.GONE);
            } else if ("40".equals(orderState) || "50".equals(orderState)) {
                imgComplete.setVisibility(View.VISIBLE);
                tvItemReceiverState.setVisibility(View.GONE);
                tvItemStoreState.setVisibility(View.GONE);
                tvQueryLogistics.setVisibility(View.VISIBLE);
                tvConfirmReceive.setVisibility(View.GONE);
            } else if ("30".equals(orderState)) {
                tvItemReceiverState.setVisibility(View.VISIBLE);
                imgComplete.setVisibility(View.GONE);
                tvItemStoreState.setVisibility(View.GONE);
                tvQueryLogistics.setVisibility(View.VISIBLE);
                tvConfirmReceive.setVisibility(View.VISIBLE);
            }

            CommonUtil.loadImageRoot(mContext,imgItemGoods,recordBean.getEgci_img_path());
            tvItemOrderNum.setText(recordBean.getEgco_order_sn());
            tvItemGoodsName.setText(recordBean.getEgc_name());
            // Price and quantity are put into format strings from resources, and each placeholder
            // must match the type of getEgc_price or getEgco_delivery_num, or String.format
            // throws.
            tvItemGoodsPrice.setText(String.format(mContext.getResources().getString(R.string.currency), recordBean.getEgc_price()));
            tvItemTotalNum.setText(String.format(mContext.getResources().getString(R.string.common_num), recordBean.getEgco_delivery_num()));
            // Exchange time is rendered by DateUtil with a fixed 24-hour pattern down to seconds.
            tvItemExchangeTime.setText(DateUtil.formatLong2Tate(recordBean.getEgco_exchange_time(),"yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Implemented by whoever builds the adapter; each method gets the layout position of the row
     * whose text button was tapped.
     */
    public interface OnItemTextClickListener {
        public void onClickLogistics(int position);

        public void onClickReceive(int position);
    }
}
