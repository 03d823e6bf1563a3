/*
 * Fills a row's horizontal strip with square images taken from a list of image strings. The
 * constructor computes each cell's side once, as the screen width less fixed margins, divided by
 * three. Tapping an image reports two positions to OnImageListener: the parent row's position,
 * given at construction, and the image's own position.
 */
package com.obsalia.adapter.lxb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.DensityUtil;

import java.util.List;

public class LxbListItemAdapter extends RefreshRecyclerViewAdapter<LxbListItemAdapter.LxbListItemViewHolder>{
    private List<String> imageList;
    private int parentPosition;
    private OnImageListener listener;
    /**
     * Cell side in px. For example, on a 1080 px screen where dip2px gives 36, 6 and 30 for 12, 2
     * and 10, the side is (1080 - 36 - 12 - 30) / 3 = 334, with integer division dropping any
     * remainder.
     */
    private int size;

    public LxbListItemAdapter(Context mContext, List<String> imageList, int parentPosition, OnImageListener listener) {
        super(mContext);
        this.imageList = imageList;
        this.parentPosition = parentPosition;
        this.listener = listener;
        size = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(12) - (DensityUtil.dip2px(2)  << 1) - DensityUtil.dip2px(10)) / 3;
    }

    @Override
    public LxbListItemViewHolder onCreateViewHolder(int viewType) {
        // With a null parent the root's layout_ attributes are not applied, so the holder sets its
        // own size-by-size params.
        return new LxbListItemViewHolder(mLayoutInflater.inflate(R.layout.common_item_imageview_9, null));
    }

    @Override
    public void onBindRecyclerViewHolder(LxbListItemViewHolder holder, int position) {
        holder.bindTo();
    }

    @Override
    public int getItemCount() {
        // The count is zero unless CommonUtil.isNotEmpty accepts the list, so the list is never
        // sized when it fails that check.
        return CommonUtil.isNotEmpty(imageList) ? imageList.size() : 0;
    }

    public class LxbListItemViewHolder extends RecyclerViewHolder{
        ImageView imageView;

        public LxbListItemViewHolder(View itemView) {
            super(itemView);
            // The inflated root is itself the ImageView, so it is cast directly instead of looked
            // up by id.
            imageView = (ImageView) itemView;

            itemView.setOnClickListener(v -> listener.onClick(v, parentPosition, getLayoutPosition()));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        }

        public void bindTo(){
            CommonUtil.loadImage2(mContext, imageView, imageList.get(getLayoutPosition()));
        }
    }

    public interface OnImageListener{
        void onClick(View view, int parentPosition, int currentPosition);
    }
}
