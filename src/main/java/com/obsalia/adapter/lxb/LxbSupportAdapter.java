/*
 * Backs a RecyclerView of projects the user has supported, with two action buttons per row whose
 * labels and visibility depend on the join state. The holder built in onCreateViewHolder wires
 * three click paths once: the whole row goes to the inherited onItemClickListener, the right
 * button to onRightClick and the left to onLeftClick, each given the holder's layout position at
 * click time. onBindRecyclerViewHolder ignores its position argument and lets the holder read its
 * item from the list the constructor stored by reference.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import java.util.List;

public class LxbSupportAdapter extends RefreshRecyclerViewAdapter<LxbSupportAdapter.LxbPublishViewHolder> {

    private List<Nmr_LxbSupportInfo> mList;

    /**
     * Receives the two button taps. Only the button labels change with the state, so telling a
     * cancel tap from a logistics query is left to the listener.
     */
    private OnLxbOrderListener listener;

    public LxbSupportAdapter(Context mContext, List<Nmr_LxbSupportInfo> list, OnLxbOrderListener listener) {
        super(mContext);
        mList = list;
        this.listener = listener;
    }

    @Override
    public LxbPublishViewHolder onCreateViewHolder(int viewType) {
        return new LxbPublishViewHolder(inflateItem(R.layout.item_my_support_project));
    }

    @Override
    public void onBindRecyclerViewHolder(LxbPublishViewHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnLxbOrderListener {
        void onLeftClick(int pos);

        void onRightClick(int pos);
    }

    public class LxbPublishViewHolder extends RecyclerViewHolder {

        private ImageView ivGoods;
        private TextView tvProjectName;
        private TextView tvTargetMoney;
        private TextView tvNowMoney;
        private TextView tvTime;
        private TextView tvQueryLogistics;
        private TextView tvConfirmReceive;

        public LxbPublishViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) itemView.findViewById(R.id.image_view_my_project);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            tvTargetMoney = (TextView) itemView.findViewById(R.id.tv_vh_target_money);
            tvNowMoney = (TextView) itemView.findViewById(R.id.tv_vh_cache_now_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_fmtvh_release_time);
            tvQueryLogistics = (TextView) itemView.findViewById(R.id.tv_query_Logistics);
            tvConfirmReceive = (TextView) itemView.findViewById(R.id.tv_confirm_receive);
            // These listeners are set once per holder and read getLayoutPosition only when tapped,
            // so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(v -> LxbSupportAdapter.this.onItemClickListener.onItemClick(v, getLayoutPosition()));
            tvConfirmReceive.setOnClickListener(v -> LxbSupportAdapter.this.listener.onRightClick(getLayoutPosition()));
            tvQueryLogistics.setOnClickListener(v -> LxbSupportAdapter.this.listener.onLeftClick(getLayoutPosition()));
        }

        public void bindTo() {
            // The item is picked by the holder's layout position, not by the position handed to
            // onBindRecyclerViewHolder.
            Nmr_LxbSupportInfo info = mList.get(getLayoutPosition());

            // Only the first image is shown, so each item needs at least one image or get(0)
            // throws IndexOutOfBoundsException.
            CommonUtil.loadImage(ivGoods, info.getImgList().get(0));
            tvProjectName.setText(info.getVh_title());
            // R.string.yuan2 serves as a format pattern with the amount as its single argument.
            tvTargetMoney.setText(String.format(mContext.getResources().getString(R.string.yuan2), info.getVh_target_money()));
            tvNowMoney.setText(String.format(mContext.getResources().getString(R.string.yuan2), info.getVh_cache_now_money()));
            tvNowMoney.setText(String.format(mContext.getResources().getString(R.string.yuan2), info.getVh_cache_now_money()));
            tvTime.setText(info.getFmtvh_release_time());

            String state = info.getVhj_join_state();
            // Any non-blank state first shows both buttons, and the checks below relabel them or
            // hide the right one; a state other than 10, 20, 40 or 50 keeps both visible without
            // setting their text.
            if (StrUtil.isNotBlank(state)) {
                tvConfirmReceive.setVisibility(View.VISIBLE);
                tvQueryLogistics.setVisibility(View.VISIBLE);
            } else {
                tvConfirmReceive.setVisibility(View.GONE);
                tvQueryLogistics.setVisibility(View.GONE);
            }
            // "10" gives cancel order and check out, "40" gives query logistics and confirm
            // receipt, and "20" or "50" relabels the left button to more info and hides the right
            // one.
            if ("10".equals(state)) {
                tvQueryLogistics.setText(mContext.getString(R.string.cancel_order));
                tvConfirmReceive.setText(mContext.getString(R.string.to_check_out));
            } else if ("40".equals(state)) {
                tvQueryLogistics.setText(mContext.getString(R.string.query_Logistics));
                tvConfirmReceive.setText(mContext.getString(R.string.confirm_receive));
            } else if ("20".equals(state) || "50".equals(state)) {
                tvQueryLogistics.setText(mContext.getString(R.string.find_more_info));
                tvConfirmReceive.setVisibility(View.GONE);
            }
        }
    }
}
