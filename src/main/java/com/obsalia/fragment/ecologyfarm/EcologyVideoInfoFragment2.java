/*
 * Shows the project's eco videos in a grid and plays the one the user taps. When the view is
 * created, the host activity supplies the project, and that project's video list feeds the grid
 * adapter. A tap turns the chosen item's preview image and stream address into an HTML video
 * element. That markup goes to the web-view player activity. All setup happens once in
 * onCreateView.
 */
package com.obsalia.fragment.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obberex.obsalia.R;
import com.obsalia.activity.CommonWebViewVedioPlayActivity;
import com.obsalia.activity.ecologyfarm.EcologyFarmProjectInfoActivity;
import com.obsalia.adapter.ecologyfarm.EcologyRecommendGridViewAdapter2;
import com.obsalia.entity.ecologyfarm.EcologyFarmInfoBean;
import com.obsalia.entity.ecologyfarm.EcologyFarmProjectBean;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.view.CategoryGridView;

import java.util.ArrayList;
import java.util.List;

public class EcologyVideoInfoFragment2 extends BaseViewPagerFragment {


    private CategoryGridView recommendGridView;
    private List<EcologyFarmProjectBean.RecommendListBean> recommendList = new ArrayList<>();
    /**
     * Host activity, cast from the base class's activity reference; the project and its video list
     * are read from it.
     */
    private EcologyFarmProjectInfoActivity mActivity;
    private EcologyRecommendGridViewAdapter2 mTopAdapter;

    @Override
    public void loadData(FragmentActivity activity) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ecology_farm_info_layout2, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        recommendGridView = (CategoryGridView) view.findViewById(R.id.ecology_farm_common_project_grid);
        // The cast means this fragment can only be hosted by EcologyFarmProjectInfoActivity; any
        // other host throws ClassCastException here.
        mActivity = (EcologyFarmProjectInfoActivity) activity;
        if (mActivity != null) {
            EcologyFarmInfoBean.ProjectBean project = mActivity.getProjectBean();
            List<EcologyFarmInfoBean.ProjectBean.EcoVideoListBean> eco_video_list = project.getEco_video_list();
            // An empty list leaves the grid with no adapter and no click listener, so nothing is
            // shown or clickable.
            if (!CommonUtil.isEmpty(eco_video_list)) {
                mTopAdapter = new EcologyRecommendGridViewAdapter2(eco_video_list);
                recommendGridView.setAdapter(mTopAdapter);
                // The click position is used directly as an index into the same list given to the
                // adapter, so the adapter's positions must match that list.
                recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //内嵌一个view指定大小
                        String videoHtml3 = "<p class=\"eco_video\"> \n" +
                                " <video width=\"100%\" height=\"\" " +
                                " object-fit: fill id=\"myPlayer\" poster=\"" + htmlAttr(eco_video_list.get(position).getEpva_preview_img()) + "\" controls=\"\" playsinline=\"\" webkit-playsinline=\"\"> \n" +
                                "  <source src=\"" + htmlAttr(eco_video_list.get(position).getEpva_video_address()) + "\" type=\"application/x-mpegURL\"> \n" +
                                " </video> </p>";
                        //默认大小
                        String videoHtml = " <video width=\"100%\" height=\"\" " +
                                " poster=\"" + htmlAttr(eco_video_list.get(position).getEpva_preview_img()) + "\" controls=\"\" > \n" +
                                "  <source src=\"" + htmlAttr(eco_video_list.get(position).getEpva_video_address()) + "\" type=\"application/x-mpegURL\"> \n" +
                                " </video>";
                        // The player activity receives raw HTML rather than a URL, and the source
                        // is declared as an HLS stream (application/x-mpegURL).
                        CommonWebViewVedioPlayActivity.actionStart(videoHtml3);
                    }
                });
            }
        }
    }

    /**
     * Escapes a value for a double-quoted HTML attribute. String.valueOf turns null into the text
     * "null", and htmlEncode replaces quotes, angle brackets and ampersands. An address containing
     * a double quote therefore becomes &quot; and cannot close the attribute early.
     */
    private static String htmlAttr(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
