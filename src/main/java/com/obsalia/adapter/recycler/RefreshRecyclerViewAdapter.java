package com.obsalia.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Subclasses fill in the two abstract hooks below. The framework callbacks only forward to them,
 * and the parent view group is not passed on.
 */
public abstract class RefreshRecyclerViewAdapter<T extends RecyclerViewHolder> extends RecyclerViewAdapter<T>{
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public RefreshRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        onBindRecyclerViewHolder(holder,position);
    }

    public abstract T onCreateViewHolder(int viewType);
    public abstract void onBindRecyclerViewHolder(T holder,int position);

}
