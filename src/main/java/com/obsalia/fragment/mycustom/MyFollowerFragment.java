/*
 * Shows the signed-in member's fans, one page at a time by pnum, inside a pull-to-refresh scroll
 * view that holds a non-scrolling recycler. loadData posts the member id and the page, and the
 * response goes to updateViews unless onDestroyView has already unbound the views. updateViews
 * fills in the direct and fission counts and puts a header row built from the recommender at the
 * top of page 1. It appends fans and advances pnum only when a page has fans. An empty page
 * switches the view to pull-down only and shows the finish footer; pull-down restores both
 * directions and starts again from page 1.
 */
package com.obsalia.fragment.mycustom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.store.OtherFollowerActivity;
import com.obsalia.adapter.mystore.CustomerFollowAdapter;
import com.obsalia.entity.mystore.MyFansBean;
import com.obsalia.entity.mystore.Nmr_Store_Customer_Follow_Item;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView3;

import java.util.ArrayList;
import java.util.List;

public class MyFollowerFragment extends BaseViewPagerFragment {
    @BindView(R.id.layout_default_page)
    LinearLayout layoutDefaultPage;
    @BindView(R.id.image_default_view)
    ImageView ivDefaultView;
    @BindView(R.id.tv_default_text)
    TextView tvDefaultView;
    @BindView(R.id.btn_go_shopping)
    Button btnGoSpread;
    @BindView(R.id.tv_direct_push)
    TextView tvDirectPush;
    @BindView(R.id.tv_fission)
    TextView tvFission;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pull_to_refresh)
    NmrPullToRefreshScrollView3 pullToRefresh;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;

    private View mRootView;

    private Unbinder bind;

    private CustomerFollowAdapter adapter;

    private List<Nmr_Store_Customer_Follow_Item> list;

    /**
     * Captured in onCreateView and passed to the adapter, the layout manager and every request.
     */
    FragmentActivity activity;

    /**
     * Next page to request; it starts at 1 and goes up only after a page that contained fans.
     */
    int pnum = 1;

    /**
     * The arguments are empty; the member id comes from Constant.MEMBERID instead.
     */
    public static MyFollowerFragment newInstance() {
        Bundle args = new Bundle();
        MyFollowerFragment fragment = new MyFollowerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_follow, container, false);
        // Keeps the Unbinder so onDestroyView can release the views and loadData's callback can
        // tell they are gone.
        bind = ButterKnife.bind(this, mRootView);
        activity = getActivity();
        initData();
        return mRootView;
    }

    private void initData() {
        ivDefaultView.setImageResource(R.mipmap.iv_null_star);

        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner closes after 1.5 seconds whether or not the response has arrived.
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                // Turns pull-up back on after an earlier empty page turned it off.
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                pnum = 1;
                loadData(activity);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                // pnum is not changed here because updateViews already advanced it after the last
                // page with fans.
                loadData(activity);
            }
        });
        llFinish.setVisibility(View.GONE);
        list = new ArrayList<>();

        // Nested scrolling is off and FullyLinearLayoutManager is used because the list sits
        // inside the scroll view, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        adapter = new CustomerFollowAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // clicks on the header item do nothing
        adapter.setItemHeaderListener(item -> {
        });

        // Opens the fan's follower screen with "TA" and the fan's member id; a row without an id
        // ignores the click.
        adapter.setItemListener(item -> {
              String fansId =  item.getMember_id();
              String fansName = item.getMember_truename();
                if (!TextUtils.isEmpty(fansId)) {
                    OtherFollowerActivity.actionStart("TA", fansId);
                }

        });
        // Dials only when the row has a phone number.
        adapter.setItemPhoneListener(item -> {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    CommonUtil.callPhone(item.getPhone());
                }
        });
        loadData(activity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding so a late response returns early instead of writing to
        // released views.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }

    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> mapdata = new ArrayMap<>();
        mapdata.put("shopOwner", Constant.MEMBERID);
        mapdata.put("pnum", pnum + "");
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.FANS_LIST_WHAT, MyFansBean.class,
                UrlUtil.getUrl(UrlUtil.FANS_LIST_WHAT), mapdata, feed -> {
                    MyFansBean bean = (MyFansBean) feed;
                    // The request can finish after onDestroyView; with bind null the views are
                    // gone, so nothing is updated.
                    if (bind == null) {
                        return;
                    }
                    updateViews(bean);
                });
    }

    private void updateViews(MyFansBean bean) {
        // The default page shows only when the response has no fans and no recommender and nothing
        // is listed yet. If rows already exist, the code goes on, and an empty later page ends
        // paging.
        if (CommonUtil.isNotEmpty(bean.getMyfansList()) || bean.getRecommendMember() != null) {
            // the fans and the recommender are added to the list below
        } else {
            if (CommonUtil.isEmpty(list)) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
                tvDefaultView.setText("你还没有粉丝哦!");
                return;
            }

        }
        layoutDefaultPage.setVisibility(View.GONE);
        // An empty count reads as "0人"; otherwise the server's number gets the "人" suffix.
        tvDirectPush.setText(TextUtils.isEmpty(bean.getRecommendNum()) ? "0人" : bean.getRecommendNum() + "人");
        tvFission.setText(TextUtils.isEmpty(bean.getFissionRemmendNum()) ? "0人" : bean.getFissionRemmendNum() + "人");
        MyFansBean.RecommendMemberBean reData = bean.getRecommendMember();
        Nmr_Store_Customer_Follow_Item head = null;
        if (reData != null) {
            head = new Nmr_Store_Customer_Follow_Item();
            // View type 1 marks the header row, whose phone field takes the recommender's
            // member_name.
            head.setViewType(1);
            head.setFansCount(reData.getFansCount());
            head.setMember_face(reData.getMember_face());
            head.setMember_truename(reData.getMember_truename());
            head.setPhone(reData.getMember_name());
        }


        // Example: page 1 with a recommender and 3 fans gives 4 rows and pnum 2. With a
        // recommender and no fans it gives 1 row, shows the footer and allows pull-down only.
        if (pnum == 1) {
            list.clear();
            if (head != null) {
                list.add(head);
            }
            if (bean.getMyfansList() != null && bean.getMyfansList().size() > 0) {
                list.addAll(bean.getMyfansList());
                llFinish.setVisibility(View.GONE);
                pnum++;
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                llFinish.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        } else {
            // Later pages never add the header, so it appears only once, at the top.
            if (bean.getMyfansList() != null && bean.getMyfansList().size() > 0) {
                list.addAll(bean.getMyfansList());
                adapter.notifyDataSetChanged();
                pnum++;
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                llFinish.setVisibility(View.VISIBLE);
            }

        }


    }
}
