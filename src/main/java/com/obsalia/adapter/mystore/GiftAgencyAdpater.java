/*
 * Shows the lines of the gift voucher agency guide, one text row per string of the given list, in
 * list order.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;

import java.util.List;

/**
 * 礼券代理说明
 * One row per line of the agency guide, in order.
 */
public class GiftAgencyAdpater extends RecyclerView.Adapter<GiftAgencyAdpater.ViewHolder> {

    private Context mContext;
    private List<String> mList;

    public GiftAgencyAdpater(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gift_agency, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows the string at its position unchanged.
        holder.tvContent.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
