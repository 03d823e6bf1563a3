package com.obsalia.adapter.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Subclasses fill in the two abstract hooks below. The framework callbacks only forward to them,
 * and the parent view group is not passed on, so rows are inflated with {@link #inflateItem}.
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

    /**
     * Inflates a row into a throwaway FrameLayout parent, without attaching it, so that the
     * layout_* attributes on the row's root are kept.
     */
    protected View inflateItem(@LayoutRes int layout) {
        return mLayoutInflater.inflate(layout, new FrameLayout(mLayoutInflater.getContext()), false);
    }

    public abstract T onCreateViewHolder(int viewType);
    public abstract void onBindRecyclerViewHolder(T holder,int position);

}
