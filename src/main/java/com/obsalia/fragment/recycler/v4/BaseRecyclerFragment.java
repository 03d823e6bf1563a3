/*
 * Sets up the list of a support-library fragment. initComponent needs mRootView to be set first.
 * It finds the RecyclerView and an optional default page with its image, text and button. Then it
 * sets the animator, layout manager and item click listener, and wraps the adapter in a
 * WrapAdapter.
 */
package com.obsalia.fragment.recycler.v4;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.kevin.wraprecyclerview.WrapAdapter;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;

public abstract class BaseRecyclerFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {

    /**
     * Public, so the wrapper can be reached from outside this class and its subclasses.
     */
    public WrapAdapter mWrapAdapter;
    protected View mRootView;
    protected RecyclerView mRecyclerView;
    protected RecyclerViewAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;

    //默认界面
    protected View mDefaultPage;
    protected ImageView imageDefaultView;
    protected TextView tvDefaultView;
    protected Button btnGoShopping;

    //初始化Recycler控件
    protected void initComponent(LinearLayoutManager linearLayoutManager, RecyclerViewAdapter adapter) {
        if (mRootView instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) mRootView;
        } else {
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        }
        // The default page is optional. If the layout has no R.id.layout_default_page,
        // imageDefaultView, tvDefaultView and btnGoShopping stay null, so subclasses must check
        // them before use.
        mDefaultPage = mRootView.findViewById(R.id.layout_default_page);
        if (mDefaultPage != null) {
            imageDefaultView = (ImageView) mDefaultPage.findViewById(R.id.image_default_view);
            tvDefaultView = (TextView) mDefaultPage.findViewById(R.id.tv_default_text);
            btnGoShopping = (Button) mDefaultPage.findViewById(R.id.btn_go_shopping);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager = linearLayoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = adapter;
        mAdapter.setOnItemClickListener(this);
        initWrapAdapter();//初始化Recycler的Wrap
    }

    protected void initWrapAdapter() {
        mWrapAdapter = new WrapAdapter(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);
    }
}
