/*
 * Shows one page of MarkBean entries as a three-column grid and opens CustomGiftChildActivity with
 * the entry that is tapped. newInstance stores a TitleBean.TitleList under the "list" argument,
 * and initView reads it back when the view is first built. The inflated view is cached in a field
 * and returned again on later onCreateView calls, so the grid and its adapter are built once per
 * fragment instance.
 */
package com.obsalia.activity.customgift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;
import com.obsalia.view.FullyGridLayoutManager;

import java.util.List;

public class TitleFragment extends Fragment {
    /**
     * Survives onDestroyView, which is what lets onCreateView skip inflating again.
     */
    private View view;
    private RecyclerView mRecycleView;
    private CustomGiftTitleAdapter mAdapter;
    private List<TitleBean.MarkBean> mList;
    private CustomGiftActivity activity;


    /**
     * Create instances through this method, because initView calls getArguments() without checking
     * it for null.
     */
    public static TitleFragment newInstance(TitleBean.TitleList list) {
        Bundle args = new Bundle();
        args.putSerializable("list",list);
        TitleFragment fragment = new TitleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // The host must be a CustomGiftActivity, or this cast throws ClassCastException.
            activity = (CustomGiftActivity) getActivity();

            // A View can have only one parent, so the cached view is detached from its old
            // container first; otherwise attaching it to the new container would throw
            // IllegalStateException.
            if (null != view) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (null != parent) {
                    parent.removeView(view);
                }
            } else {
                view = inflater.inflate(R.layout.view_pager_custom_gift_item, container, false);
                mRecycleView = (RecyclerView) view.findViewById(R.id.recycler_view);
                initView();
            }
            return view;
    }

    private void initView() {

        TitleBean.TitleList list = (TitleBean.TitleList) getArguments().getSerializable("list");
        // With no list, the RecyclerView gets no layout manager or adapter and shows nothing.
        if (list != null) {
            mList = list.getList();
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
            mRecycleView.setLayoutManager(gridLayoutManager);
            mRecycleView.setNestedScrollingEnabled(false);
            mAdapter = new CustomGiftTitleAdapter(getActivity(), mList);
            mRecycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new CustomGiftTitleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TitleBean.MarkBean bean) {
                    CustomGiftChildActivity.actionStart(getActivity(), bean);
                }
            });
        }
    }
}
