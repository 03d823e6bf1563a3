/*
 * Shows the followers of one member, a page at a time, with two totals above the list. actionStart
 * passes the member's name and id as extras; onCreate binds the views, reads them back, and sets
 * up the list and pull-to-refresh before loading page one. loadData requests the page held in
 * pnum, and updateViews fills the list and advances pnum only when a page brings items, so pnum is
 * always the next page to fetch. Pull-down resets to page one; pull-up fetches pnum.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.adapter.mystore.CustomerFollowAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.mystore.MyFansBean;
import com.obsalia.entity.mystore.Nmr_Store_Customer_Follow_Item;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView3;

import java.util.ArrayList;
import java.util.List;

public class OtherFollowerActivity extends BaseActivity {


    private CustomerFollowAdapter adapter;
    /**
     * The adapter is given this same list, so updateViews changes it in place and then notifies
     * the adapter.
     */
    private List<Nmr_Store_Customer_Follow_Item> list;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.layout_default_page)
    LinearLayout layoutDefaultPage;
    @BindView(R.id.tv_direct_push)
    TextView tvDirectPush;
    @BindView(R.id.tv_fission)
    TextView tvFission;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.pull_to_refresh)
    NmrPullToRefreshScrollView3 pullToRefresh;
    private Unbinder bind;
    private String fansId;
    private String fansName;

    /**
     * The extra keys here must match the ones initVariable reads.
     */
    public static void actionStart(String fansName, String fansId) {
        Intent intent = new Intent(StaticContext.CONTEXT, OtherFollowerActivity.class);
        intent.putExtra("fansName",fansName);
        intent.putExtra("fansId",fansId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_follow);
        bind = ButterKnife.bind(this);
        initVariable();
        initComponent();
    }

    private void initVariable() {
        fansId = getIntent().getStringExtra("fansId");
        fansName = getIntent().getStringExtra("fansName");
    }


    private void initComponent() {
        imgBack.setOnClickListener(view -> {finish();});
        // With no name the title stays empty rather than showing the suffix alone.
        tvCenterTitle.setText(TextUtils.isEmpty(fansName)?"": fansName + "的粉丝");
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The spinner is hidden after 1.5 seconds whatever the request does, so a slow
                // reply can arrive after it is gone.
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                // Restores pull-up, which updateViews turns off once a page comes back empty.
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                pnum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                // No reset here: this loads pnum, the page after the last one that brought items.
                loadData();
            }
        });
        llFinish.setVisibility(View.GONE);
        list=new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new CustomerFollowAdapter(this,list);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        adapter.setItemListener(new CustomerFollowAdapter.OnItemListener() {
            @Override
            public void onItemClick(Nmr_Store_Customer_Follow_Item item) {

            }
        });
        loadData();
    }
    /**
     * Next page to request, starting at 1; loadData captures it and updateViews increments it.
     */
    int pnum = 1;

    public void loadData(){
        ArrayMap<String, String> mapdata = new ArrayMap<>();
        mapdata.put("shopOwner", Constant.MEMBERID);
        // The captured page lets the callback spot stale replies: if two pull-ups both send page
        // 2, the first reply moves pnum to 3, and the second sees 2 against 3 and is dropped
        // instead of adding the same items twice.
        final int page = pnum;
        mapdata.put("pnum",""+page);
        mapdata.put("member_id", ""+fansId);
        AsyncInstance.getInstance().sendData2(this,UrlUtil.FASSION_FANS_LIST_WHAT,MyFansBean.class,UrlUtil.getUrl(UrlUtil.FASSION_FANS_LIST_WHAT),mapdata,
                feed -> {
                    // A response for a page other than the current one is out of date and dropped.
                    if (page != pnum) {
                        return;
                    }
                    MyFansBean bean = (MyFansBean) feed;
                    updateViews(bean);
                });
    }

    private void updateViews(MyFansBean bean) {
        if (bean == null) {
            // A null bean only shows the empty-page layout; the list and totals keep what they
            // already showed.
            layoutDefaultPage.setVisibility(View.VISIBLE);
        } else {
            layoutDefaultPage.setVisibility(View.GONE);
            // Empty values fall back to zero texts; the fission total goes through
            // CommonUtil.toFormatString before its unit is added.
            tvDirectPush.setText(TextUtils.isEmpty(bean.getRecommendNum())?"0人":bean.getRecommendNum()+"人");
            tvFission.setText(TextUtils.isEmpty(bean.getFissionRemmendNum())?"0.00元":CommonUtil.toFormatString(bean.getFissionRemmendNum())+"元");
            // Page one replaces the list, so a pull-down refresh does not stack on older items.
            if (pnum == 1) {
                list.clear();
                if (bean.getMyfansList() != null && bean.getMyfansList().size() > 0) {
                    list.addAll(bean.getMyfansList());
                    llFinish.setVisibility(View.GONE);
                    pnum++;
                } else {
                    // An empty page ends paging: the mode drops pull-up and the finish marker
                    // shows. For example, if page 3 comes back empty, pnum stays 3 until a
                    // pull-down resets it.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    llFinish.setVisibility(View.VISIBLE);
                }
                // Notified even when nothing came back, so the cleared items disappear.
                adapter.notifyDataSetChanged();
            } else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            // Clears the bound view fields; bind is nulled so this runs only once.
            bind.unbind();
            bind = null;
        }
    }
}
