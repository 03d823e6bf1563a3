/*
 * Prepares the list view of a fragment. initComponent needs mRootView to be set first. It finds
 * the RecyclerView and sets its animator, layout manager and item click listener, then wraps the
 * adapter in a WrapAdapter that can carry header and footer views. resetAdapter swaps in another
 * adapter by building a new wrapper.
 */
package com.obsalia.fragment.recycler;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obberex.obsalia.R;
import com.kevin.wraprecyclerview.WrapAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.base.BaseFragment;

public abstract class BaseRecyclerFragment extends BaseFragment implements RecyclerViewAdapter.OnItemClickListener {

    protected WrapAdapter mWrapAdapter;
    protected View mRootView;
    protected RecyclerView mRecyclerView;
    protected RecyclerViewAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;

    //初始化Recycler控件
    protected void initComponent(LinearLayoutManager linearLayoutManager, RecyclerViewAdapter adapter) {
        // The root may itself be the list. Otherwise the layout must contain R.id.recycler_view,
        // or the calls below fail on a null view.
        if (mRootView instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) mRootView;
        } else {
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        }

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager = linearLayoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = adapter;
        mAdapter.setOnItemClickListener(this);
        initWrapAdapter();//初始化Recycler的Wrap
    }

    protected void initWrapAdapter(){
        mWrapAdapter = new WrapAdapter(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    //更换数据源后重新初始化WrapAdapter
    protected void resetAdapter(RecyclerViewAdapter adapter){
        mAdapter = null;
        mAdapter = adapter;
        mAdapter.setOnItemClickListener(this);
        // The new wrapper is built from the new adapter only, so headers or footers added to the
        // previous mWrapAdapter are not passed to it.
        initWrapAdapter();//初始化Recycler的Wrap
    }
}
