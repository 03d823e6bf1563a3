package com.obsalia.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's RecyclerView adapters. It only carries the click listeners; subclasses call
 * them from their holders, passing the holder's layout position.
 */
public abstract class RecyclerViewAdapter<T extends RecyclerViewHolder> extends RecyclerView.Adapter<T> {

    protected OnItemClickListener onItemClickListener;
    protected OnLongItemClickListener onLongItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }
}
