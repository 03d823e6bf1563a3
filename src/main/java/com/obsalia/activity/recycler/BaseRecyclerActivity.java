/*
 * Sets up the list screen around a RecyclerView with id recycler_view: it installs a default item
 * animator and the layout manager the caller supplies, registers this activity as the given
 * adapter's item click listener, then wraps that adapter in a WrapAdapter and gives the wrapper to
 * the view. Both overloads do the same work and differ only in the layout manager type. Subclasses
 * must implement the click callback and call initComponent after the layout holding recycler_view
 * is in place, or findViewById yields null.
 */
package com.obsalia.activity.recycler;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kevin.wraprecyclerview.WrapAdapter;
import com.obsalia.activity.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.base.BaseActivity;

public abstract class BaseRecyclerActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    protected RecyclerViewAdapter mAdapter;
    protected WrapAdapter mWrapAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Typed as LinearLayoutManager so a GridLayoutManager, which extends it, fits here too and
     * subclasses can query either one the same way.
     */
    protected LinearLayoutManager mLayoutManager;

    /**
     * 设置 LinearLayoutManager 的 recyclerView
     */
    protected void initComponent(LinearLayoutManager mLayoutManager, RecyclerViewAdapter mAdapter) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        this.mLayoutManager = mLayoutManager;
        mRecyclerView.setLayoutManager(this.mLayoutManager);

        this.mAdapter = mAdapter;
        this.mAdapter.setOnItemClickListener(this);

        initWrapAdapter();
    }

    /**
     * 设置 GridLayoutManager 的 recyclerView
     */
    protected void initComponent(GridLayoutManager mGridLayoutManager, RecyclerViewAdapter mAdapter) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        this.mLayoutManager = mGridLayoutManager;
        mRecyclerView.setLayoutManager(this.mLayoutManager);

        this.mAdapter = mAdapter;
        this.mAdapter.setOnItemClickListener(this);

        initWrapAdapter();
    }

    /**
     * Must run after mRecyclerView and mAdapter are assigned. The view gets the wrapper, not
     * mAdapter, so positions and counts the view reports include header and footer rows.
     */
    protected void initWrapAdapter() {
        mWrapAdapter = new WrapAdapter(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }
}
