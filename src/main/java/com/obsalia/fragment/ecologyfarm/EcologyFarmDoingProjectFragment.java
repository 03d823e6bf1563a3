/*
 * Shows the in-progress projects in a grid whose data is pushed in by the caller rather than
 * fetched here. initDoingData attaches the adapter and switches between the grid and the empty
 * view. addMoreDoingData appends later pages to that same adapter, so the first call must come
 * before any append. Tapping a cell opens the project detail screen with that item's efp_id.
 */
package com.obsalia.fragment.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.ecologyfarm.EcologyFarmProjectInfoActivity;
import com.obsalia.adapter.ecologyfarm.EcologyCommonGridViewAdapter;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.NmrDefaultNullView;

import java.util.List;

/**
 * 正在筹资项目
 *
 */

public class EcologyFarmDoingProjectFragment extends Fragment {

    private CategoryGridView commonGridView;

    private NmrDefaultNullView mDefaultNullView;
    private EcologyCommonGridViewAdapter mBottomAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecology_farm_project_layout, container, false);
        this.initWidget(view);
        return view;
    }

    private void initWidget(View view) {
        commonGridView = (CategoryGridView) view.findViewById(R.id.ecology_farm_common_project_grid);
        commonGridView.setFocusable(false);

        mDefaultNullView = (NmrDefaultNullView) view.findViewById(R.id.nmr_empty_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * A null list shows the empty view, while a non-null list, even an empty one, shows the grid.
     * The adapter is built only on the first non-null call. Later calls pass nothing new to it:
     * they re-attach the existing adapter with its current contents and refresh it.
     */
    public void initDoingData(List<EcologyFarmProjectBean.ProjectListBean> list) {
        if (list != null) {
            if (mBottomAdapter == null) {
                mBottomAdapter = new EcologyCommonGridViewAdapter(list);
            }
            commonGridView.setAdapter(mBottomAdapter);
            commonGridView.setVisibility(View.VISIBLE);
            mDefaultNullView.setVisibility(View.GONE);

            // The listener reads from mBottomAdapter when a cell is tapped, so it follows whatever
            // the adapter holds at that moment.
            commonGridView.setOnItemClickListener((parent, view, position, id) -> {
                EcologyFarmProjectBean.ProjectListBean item = mBottomAdapter.getItem(position);
                EcologyFarmProjectInfoActivity.actionStart(item.getEfp_id());
            });

            mBottomAdapter.notifyDataSetChanged();
        } else {
            commonGridView.setVisibility(View.GONE);
            mDefaultNullView.setVisibility(View.VISIBLE);
        }

    }


    public void addMoreDoingData(List<EcologyFarmProjectBean.ProjectListBean> commonList) {
        // Items appended before initDoingData has created an adapter are dropped.
        if (mBottomAdapter != null) {
            mBottomAdapter.getCurrentList().addAll(commonList);
            mBottomAdapter.notifyDataSetChanged();
        }

    }
}
