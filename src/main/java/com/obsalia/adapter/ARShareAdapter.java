/*
 * Shows picture-and-text entries from CommonSharePpw2.BasePicTextEntity in a RecyclerView built on
 * RefreshRecyclerViewAdapter, one row per entry of the list given to the constructor. Each row
 * inflates common_item_textview_imgview_5, and its holder caches the image and text views when it
 * is created. Binding reads the entry at the holder's layout position. A row click goes to the
 * inherited onItemClickListener with the clicked view and that same position.
 */
package com.obsalia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.popupwindow.CommonSharePpw2;

import java.util.List;

public class ARShareAdapter extends RefreshRecyclerViewAdapter<ARShareAdapter.GiftShareViewHolder> {

    /**
     * Kept by reference from the constructor. getItemCount and bindTo both read it directly, so it
     * must be non-null before the list is shown.
     */
    private List<CommonSharePpw2.BasePicTextEntity> mList;


    public ARShareAdapter(Context mContext, List<CommonSharePpw2.BasePicTextEntity> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    public GiftShareViewHolder onCreateViewHolder(int viewType) {
        return new GiftShareViewHolder(mLayoutInflater.inflate(R.layout.common_item_textview_imgview_5, null));
    }

    @Override
    public void onBindRecyclerViewHolder(GiftShareViewHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class GiftShareViewHolder extends RecyclerViewHolder {

        private ImageView ivItem;
        private TextView tvItem;

        public GiftShareViewHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            });
        }

        public void bindTo() {
            ivItem.setImageResource(mList.get(getLayoutPosition()).picResource);
            tvItem.setText(mList.get(getLayoutPosition()).text);
        }
    }
}
