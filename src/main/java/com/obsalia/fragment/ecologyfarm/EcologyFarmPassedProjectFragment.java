/*
 * Fetches past projects, requested with efp_status 2, and shows them page by page in a grid.
 * currentPage picks the page to request, and passedGeneration tags each request so that a refresh
 * discards replies to requests sent before it. A page-1 reply replaces the adapter and the click
 * handling. Later pages are appended to that adapter, and an empty later page tells the host
 * activity to show its bottom tag.
 */
package com.obsalia.fragment.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.ecologyfarm.EcologyFarmProjectActivity;
import com.obsalia.activity.ecologyfarm.EcologyFarmProjectInfoActivity;
import com.obsalia.adapter.ecologyfarm.EcologyCommonGridViewAdapter;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.NmrDefaultNullView;

import java.util.List;

/**
 * 往期项目
 *
 */

public class EcologyFarmPassedProjectFragment extends Fragment {

    private CategoryGridView commonGridView;

    private int currentPage = 1;
    private int passedGeneration;
    private NmrDefaultNullView mDefaultNullView;
    private EcologyCommonGridViewAdapter mBottomAdapter;
    /**
     * Set by a cast in onActivityCreated, so the host must be EcologyFarmProjectActivity. It is
     * used to show the bottom tag when a later page comes back empty.
     */
    EcologyFarmProjectActivity mActivity;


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
        mActivity = (EcologyFarmProjectActivity) getActivity();
        // The first page is requested as soon as the host is attached and mActivity is set.
        this.getDataFromServer2();
    }

    /**
     * Example: with passedGeneration 0 and a page-2 request in flight, refresh sets it to 1 and
     * asks for page 1. The page-2 reply still carries 0 and is dropped, so it cannot append to the
     * fresh list.
     */
    public void refreshPassedData() {
        currentPage = 1;
        passedGeneration++;
        this.getDataFromServer2();
    }

    /**
     * The page number advances before the request without waiting for the previous reply, so two
     * quick calls ask for two consecutive pages.
     */
    public void loadMorePassedData(int size) {
        currentPage++;
        this.getDataFromServer2();
    }

    //请求往期项目的数据
    private void getDataFromServer2() {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pnum", "" + currentPage);
        map.put("efp_status", "2");
        AppLog.e("===往期项目==currentPage=" + currentPage);
        // Page and generation are captured for each request, because currentPage and
        // passedGeneration may change before the reply arrives.
        final int requestPage = currentPage;
        final int requestGeneration = passedGeneration;

        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.ECOFARM_GET_PROJECTLIST, EcologyFarmProjectBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECTLIST), map, (feed) -> {
                    if (requestGeneration != passedGeneration) {
                        return;
                    }
                    EcologyFarmProjectBean mData = (EcologyFarmProjectBean) feed;
                    setPassProjectData(mData, requestPage);
                });
    }

    //显示往期项目的数据
    private void setPassProjectData(EcologyFarmProjectBean mData, int page) {
        if (mData != null) {
            // A page-1 reply always builds a new adapter from its data, so earlier pages are
            // discarded. A non-null but empty list still shows the grid; only a null list shows
            // the empty view.
            if (page == 1) {

                if (mData.getProjectList() != null) {
                    commonGridView.setVisibility(View.VISIBLE);
                    mDefaultNullView.setVisibility(View.GONE);
                    mBottomAdapter = new EcologyCommonGridViewAdapter(mData.getProjectList());
                    commonGridView.setAdapter(mBottomAdapter);
                    commonGridView.setOnItemClickListener((parent, view, position, id) -> {
                        EcologyFarmProjectBean.ProjectListBean item = mBottomAdapter.getItem(position);
                        EcologyFarmProjectInfoActivity.actionStart(item.getEfp_id());
                    });

                    mBottomAdapter.notifyDataSetChanged();
                } else {
                    commonGridView.setVisibility(View.GONE);
                    mDefaultNullView.setVisibility(View.VISIBLE);
                }
            } else {
                // For later pages, an empty or null list is taken as the end of the data.
                if (mData.getProjectList() != null && mData.getProjectList().size() > 0) {
                    addPassedProjectData(mData.getProjectList());
                } else {
                    mActivity.showBottomTag();
                }
            }
        }


    }

    //添加，往期项目更多的数据
    private void addPassedProjectData(List<EcologyFarmProjectBean.ProjectListBean> commonList) {
        // Appends are dropped if no page-1 reply has created an adapter yet.
        if (mBottomAdapter != null) {
            mBottomAdapter.getCurrentList().addAll(commonList);
            mBottomAdapter.notifyDataSetChanged();
        }

    }

}
