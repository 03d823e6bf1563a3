/*
 * Shows two grids of items, a recommended grid and a common grid, each inside a parent layout that
 * starts hidden. The host fills them later through initRecommendValue and initCommendValue,
 * reveals them with the show methods, and receives taps through a ProjectItemClickListener. Every
 * view field is set in onCreateView, so each public method that touches a view must run after the
 * view is created, or it meets a null field. addMoreCommendValue appends further items to the
 * common grid and does nothing before initCommendValue has run.
 */
package com.obsalia.fragment.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.ecologyfarm.EcologyCommonGridViewAdapter;
import com.obsalia.adapter.ecologyfarm.EcologyRecommendGridViewAdapter;
import com.obsalia.base.BaseNoLoadingFragment;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.view.CategoryGridView;

import java.util.List;

public class EcologyFarmProjectFragment extends BaseNoLoadingFragment {
    private CategoryGridView recommendGridView;
    private CategoryGridView commonGridView;
    private EcologyRecommendGridViewAdapter mTopAdapter;
    private EcologyCommonGridViewAdapter mBottomAdapter;
    private LinearLayout recommendParentLayout;
    private LinearLayout commonParentLayout;
    private TextView mBottomTag;


    /**
     * Tap callback: recommendItem receives the item from the recommended grid and commonItem the
     * item from the common grid, each fetched through its adapter's getItem at the tapped
     * position.
     */
    public interface ProjectItemClickListener{
        void recommendItem(EcologyFarmProjectBean.RecommendListBean item);
        void commonItem(EcologyFarmProjectBean.ProjectListBean item);
    }
    /**
     * Optional, and it may be set before or after the grids are filled, because the click lambdas
     * read this field at tap time; while it is null, taps do nothing.
     */
    private ProjectItemClickListener mProjectItemClickListener;

    public void setProjectItemClickListener(ProjectItemClickListener projectItemClickListener) {
        mProjectItemClickListener = projectItemClickListener;
    }

    public static EcologyFarmProjectFragment newInstance() {
        EcologyFarmProjectFragment fragment = new EcologyFarmProjectFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecology_farm_project_layout, container, false);
        initWidget(view);
        return view;
    }

    private void initWidget(View view){
        recommendGridView = (CategoryGridView) view.findViewById(R.id.ecology_farm_recommend_project_grid);
        recommendGridView.setFocusable(false);
        commonGridView = (CategoryGridView)view.findViewById(R.id.ecology_farm_common_project_grid);
        commonGridView.setFocusable(false);

        //热门项目父布局
        recommendParentLayout = (LinearLayout) view.findViewById(R.id.ecology_farm_recommend_project_grid_parent);
        //常见项父布局
        commonParentLayout = (LinearLayout) view.findViewById(R.id.ecology_farm_recommend_common_project_grid);
        //最底部标识
        mBottomTag = (TextView) view.findViewById(R.id.ecology_farm_recommend_common_project_grid_bottom_tag);
        // Both sections start as GONE, so they take no space until the host calls the show
        // methods.
        hideOrShowRecommendParentLayout(false);
        hideOrShowCommonParentLayout(false);

    }

    /**
     * True makes the section VISIBLE and false makes it GONE; this needs onCreateView to have run,
     * since recommendParentLayout is assigned there.
     */
    public void hideOrShowRecommendParentLayout(boolean show){
        if (show){
            recommendParentLayout.setVisibility(View.VISIBLE);
        }else{
            recommendParentLayout.setVisibility(View.GONE);
        }
    }

    public void hideOrShowCommonParentLayout(boolean show){
        if (show){
            commonParentLayout.setVisibility(View.VISIBLE);
        }else{
            commonParentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each call builds a new adapter and click listener. The lambda reads mTopAdapter when a tap
     * happens, so it uses the adapter from the latest call. This does not reveal the section; call
     * hideOrShowRecommendParentLayout(true) separately.
     */
    public void initRecommendValue(List<EcologyFarmProjectBean.RecommendListBean> beanList){
        mTopAdapter = new EcologyRecommendGridViewAdapter(beanList);
        recommendGridView.setAdapter(mTopAdapter);
        recommendGridView.setOnItemClickListener((parent, view, position, id) -> {
            //热门推荐项目
            if (mProjectItemClickListener != null){
                mProjectItemClickListener.recommendItem(mTopAdapter.getItem(position));
            }
        });

    }

    /**
     * Same pattern as the recommended grid, building a new adapter from the given list each time;
     * the section still has to be shown through hideOrShowCommonParentLayout(true).
     */
    public void initCommendValue(List<EcologyFarmProjectBean.ProjectListBean> projectListBeanList){
        mBottomAdapter = new EcologyCommonGridViewAdapter(projectListBeanList);
        commonGridView.setAdapter(mBottomAdapter);
        commonGridView.setOnItemClickListener((parent, view, position, id) -> {
            //常见项目
            if (mProjectItemClickListener != null){
                mProjectItemClickListener.commonItem(mBottomAdapter.getItem(position));
            }
        });
    }

    /**
     * Adds the items to the list returned by getCurrentList and then refreshes the grid; while
     * mBottomAdapter is still null, the call does nothing.
     */
    public void addMoreCommendValue(List<EcologyFarmProjectBean.ProjectListBean> projectListBeanList){
        if (mBottomAdapter != null){
            mBottomAdapter.getCurrentList().addAll(projectListBeanList);
            mBottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing in this class sets the bottom tag at start, so it keeps the visibility the layout
     * gives it until this is called.
     */
    public void showOrHideBottomTag(boolean show){
        if (show){
            mBottomTag.setVisibility(View.VISIBLE);
        }else{
            mBottomTag.setVisibility(View.GONE);
        }
    }


}
