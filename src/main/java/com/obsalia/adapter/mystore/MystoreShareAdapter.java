/*
 * Fills rows of share targets, each a picture resource with a caption taken from a
 * BasePicTextEntity. Taps on a row go to the inherited onItemClickListener with the row's layout
 * position.
 */
package com.obsalia.adapter.mystore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.entity.BasePicTextEntity;

import java.util.List;

public class MystoreShareAdapter extends RefreshRecyclerViewAdapter<MystoreShareAdapter.GiftShareViewHolder> {

    private List<BasePicTextEntity> mList;

    public MystoreShareAdapter(Context context, List<BasePicTextEntity> mList) {
        super(context);
        this.mList = mList;
    }

    @Override
    public GiftShareViewHolder onCreateViewHolder(int viewType) {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // against the RecyclerView.
        return new GiftShareViewHolder(mLayoutInflater.inflate(R.layout.common_item_textview_imgview_4, null));
    }

    @Override
    public void onBindRecyclerViewHolder(GiftShareViewHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // Has no null guard, so the list passed to the constructor must not be null.
        return mList.size();
    }

    public class GiftShareViewHolder extends RecyclerViewHolder {

        private ImageView ivItem;
        private TextView tvItem;

        public GiftShareViewHolder(View itemView) {
            super(itemView);

            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
            // getLayoutPosition is read at tap time, so the reported index follows the row's
            // current place in the layout.
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            });
        }

        /**
         * Indexes mList by getLayoutPosition instead of the position passed to
         * onBindRecyclerViewHolder, for both the image resource and the text.
         */
        public void bindTo() {
            ivItem.setImageResource(mList.get(getLayoutPosition()).getPicResource());
            tvItem.setText(mList.get(getLayoutPosition()).getText());
        }
    }
}
