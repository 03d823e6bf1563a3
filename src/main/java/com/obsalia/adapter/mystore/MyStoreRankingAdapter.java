/*
 * Shows a store's contributor ranking in a RecyclerView. The rank number comes from the row's
 * position, not from the data, so the list must already be sorted. Each row's face, name and
 * amount come from the StoreRanking at that position.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.entity.mystore.StoreRanking;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 贡献者排行
 * Row n shows rank n + 1 with the contributor's face, name and contributed amount. The list is in
 * rank order as the server sends it.
 */
public class MyStoreRankingAdapter extends RecyclerView.Adapter<MyStoreRankingAdapter.ViewHolder> {

    private Context mContext;
    private List<StoreRanking> mList;

    public MyStoreRankingAdapter(Context context, List<StoreRanking> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_store_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreRanking item = mList.get(position);
        // Example: the first item (position 0) shows rank "1", the tenth shows "10".
        holder.tvRank.setText(String.valueOf(position + 1));
        CommonUtil.loadImageForRound(holder.civFace, item.getMember_face());
        holder.tvName.setText(item.getMember_truename());
        // A blank amount shows "0.00"; otherwise CommonUtil.toFormatString formats it.
        holder.tvMoney.setText(StrUtil.isBlank(item.getMoney()) ? "0.00" : CommonUtil.toFormatString(item.getMoney()));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        CircleImageView civFace;
        TextView tvName;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            civFace = (CircleImageView) itemView.findViewById(R.id.civ_face);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
