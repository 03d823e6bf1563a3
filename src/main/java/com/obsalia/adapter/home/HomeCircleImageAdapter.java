/*
 * Shows up to three images from a list of URL strings inside one row of an outer list, using
 * RefreshRecyclerViewAdapter's inflateItem and bind hooks. Each holder pushes the URL and position
 * into its data binding, and the list size as well when the list holds images. It shows a play
 * overlay when the list holds videos. A click reports the outer row index given at construction,
 * together with the tapped image's position, to the listener, so one listener can serve many rows.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.activity.databinding.CommonItemImageview5Binding;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;
import com.obsalia.listener.OnCircleItemClickListener;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class HomeCircleImageAdapter extends RefreshRecyclerViewAdapter<HomeCircleImageAdapter.HomeCircleImageViewHolder> {

    private List<String> mList;
    private boolean isVideo;
    private OnCircleItemClickListener onCircleItemClickListener;
    /**
     * Index of the enclosing row in the outer list; passed back unchanged on every click.
     */
    private int lastPagePosition;

    public HomeCircleImageAdapter(Context mContext, List<String> list, OnCircleItemClickListener onCircleItemClickListener, int lastPagePosition, boolean isVideo) {
        super(mContext);
        this.mList = list;
        this.onCircleItemClickListener = onCircleItemClickListener;
        this.lastPagePosition = lastPagePosition;
        this.isVideo = isVideo;
    }

    @Override
    public HomeCircleImageViewHolder onCreateViewHolder(int viewType) {
        return new HomeCircleImageViewHolder(inflateItem(R.layout.common_item_imageview_5));
    }

    @Override
    public void onBindRecyclerViewHolder(HomeCircleImageViewHolder holder, int position) {
        holder.bindTo();
    }

    /**
     * Shows at most three images.
     */
    @Override
    public int getItemCount() {
        // A null or empty list yields zero. For example, five URLs give 3 and two give 2.
        int imageCount = 0;
        if (CommonUtil.isNotEmpty(mList)) {
            if (mList.size() <= 3) {
                imageCount = mList.size();
            } else {
                imageCount = 3;
            }
        }
        return imageCount;
    }

    public class HomeCircleImageViewHolder extends RecyclerViewHolder {

        private CommonItemImageview5Binding mBinding;

        public HomeCircleImageViewHolder(View itemView) {
            super(itemView);
            // getLayoutPosition is read when the click happens, so a recycled holder reports the
            // slot it currently occupies.
            itemView.setOnClickListener(v -> {
                if (onCircleItemClickListener != null) {
                    onCircleItemClickListener.onImageItemClick(lastPagePosition, getLayoutPosition());
                }
            });
            mBinding = CommonItemImageview5Binding.bind(itemView);
        }

        public void bindTo() {
            if (isVideo) {
                // For videos the stored string gets ".jpg" appended before binding; for example
                // "a/b" becomes "a/b.jpg".
                mBinding.setUrl(mList.get(getLayoutPosition()) + ".jpg");
            } else {
                mBinding.setUrl(mList.get(getLayoutPosition()));
                // Count is the full list size, not the capped item count; for example seven images
                // still set 7.
                mBinding.setCount(mList.size());
            }
            // The overlay depends only on the adapter-wide isVideo flag, so all rows show it or
            // none do.
            mBinding.imagePlayVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            mBinding.setPosition(getLayoutPosition());
        }
    }
}
