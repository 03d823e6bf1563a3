/*
 * Feeds a RecyclerView ten rows inflated from item_home_circle_topic through
 * RefreshRecyclerViewAdapter's inflateItem hook. Binding does nothing, so each row keeps its
 * layout's inflated content and the holder only wraps the view.
 */
package com.obsalia.adapter.home;

import android.content.Context;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewHolder;
import com.obsalia.adapter.recycler.RefreshRecyclerViewAdapter;

public class HomeCircleTopicAdapter extends RefreshRecyclerViewAdapter<HomeCircleTopicAdapter.HomeCircleTopicHolder> {

    public HomeCircleTopicAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public HomeCircleTopicHolder onCreateViewHolder(int viewType) {
        return new HomeCircleTopicHolder(inflateItem(R.layout.item_home_circle_topic));
    }

    @Override
    public void onBindRecyclerViewHolder(HomeCircleTopicHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 10;
    }

    public class HomeCircleTopicHolder extends RecyclerViewHolder {
        public HomeCircleTopicHolder(View itemView) {
            super(itemView);
        }
    }
}
