/*
 * Lists Nmr_LxbInfo projects, one row each. A row shows the project's first image, its title, its
 * target and raised money, both formatted through one string resource, and its release time. Rows
 * are inflated with inflateItem and bound by adapter position. Taps go to the inherited item click
 * listener with the row's layout position.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.Nmr_LxbInfo;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class LxbPublishAdapter extends RefreshRecyclerViewAdapter<LxbPublishAdapter.LxbPublishViewHolder>{
    /**
     * Held by reference: the item count and every bind read this list directly.
     */
    private List<Nmr_LxbInfo> mList;

    public LxbPublishAdapter(Context mContext, List<Nmr_LxbInfo> list) {
        super(mContext);
        this.mList = list;

    }

    @Override
    public LxbPublishViewHolder onCreateViewHolder(int viewType) {
        // inflateItem keeps the layout_ attributes on the item's root view.
        return new LxbPublishViewHolder(inflateItem(R.layout.item_my_publish_project));
    }

    @Override
    public void onBindRecyclerViewHolder(LxbPublishViewHolder holder, int position) {
        holder.bindTo(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class LxbPublishViewHolder extends RecyclerViewHolder{

        private ImageView ivGoods;
        private TextView tvProjectName;
        private TextView tvTargetMoney;
        private TextView tvNowMoney;
        private TextView tvTime;

        public LxbPublishViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) itemView.findViewById(R.id.image_view_project);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            tvTargetMoney = (TextView) itemView.findViewById(R.id.tv_target_money);
            tvNowMoney = (TextView) itemView.findViewById(R.id.tv_cache_now_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_release_time);

            // The listener is set once per holder at creation, and getLayoutPosition is read at
            // tap time, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getLayoutPosition()));
        }

        public void bindTo(int position){
            Nmr_LxbInfo lxbInfo = mList.get(position);
            // Only the first image is shown, so each item's image list must hold at least one
            // entry or get(0) throws.
            CommonUtil.loadImage(ivGoods, lxbInfo.getImgList().get(0));
            tvProjectName.setText(lxbInfo.getVh_title());
            // Target and raised money share the same yuan2 format string, and each is filled with
            // the raw amount string.
            tvTargetMoney.setText(String.format(mContext.getResources().getString(R.string.yuan2), lxbInfo.getVh_target_money()));
            tvNowMoney.setText(String.format(mContext.getResources().getString(R.string.yuan2), lxbInfo.getVh_cache_now_money()));
            tvTime.setText(lxbInfo.getFmtvh_release_time());
        }
    }
}
