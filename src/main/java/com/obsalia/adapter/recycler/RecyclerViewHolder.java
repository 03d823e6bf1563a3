/*
 * Holder base that only passes the row view up to RecyclerView.ViewHolder.
 */
package com.obsalia.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
