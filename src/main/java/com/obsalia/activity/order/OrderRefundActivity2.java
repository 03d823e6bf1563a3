/*
 * Shows a two-tab after-sale screen, with one tab for applications and one for records, each tab
 * backed by its own list and sharing one adapter. Selecting a tab sets mPostion, and loadData
 * picks the endpoint from it. Each reply goes to update, which appends only items not already in
 * that tab's list, and shows the list only if the same tab is still selected. Pull-to-refresh,
 * reaching the last item and onStart all reload through loadData, passing the last order id as a
 * paging cursor. Tapping a list item either fetches return-goods data and then opens the apply
 * screen, or opens the status query directly.
 */
package com.obsalia.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.RefundListViewAdapter2;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Refund_Apply;
import com.obsalia.entity.Nmr_ToRetGoods;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.NmrDefaultNullView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 包名： com.obsalia.activity.order
 * 描述：售后申请与售后记录
 */
public class OrderRefundActivity2 extends BaseActivity implements View.OnClickListener,TabLayout.OnTabSelectedListener{
    private ImageView    mImgRightSearch;
    private TabLayout    mCustomTabLayout;
    PullToRefreshListView   mListview;
    private RefundListViewAdapter2 mAdapter;
    private Nmr_Refund_Apply mNmrAllOrder;
    private Nmr_ToRetGoods   mToretgoods;
    /**
     * The two lists are kept apart so that switching tabs keeps the pages each tab has already
     * loaded; the adapter holds only one of them at a time.
     */
    private List<Nmr_Refund_Apply.DataBean> mRefundApplyList = new ArrayList();
    private List<Nmr_Refund_Apply.DataBean> mRefundRecordList = new ArrayList();
    /**
     * Index of the selected tab: 0 means applications and 1 means records. It decides which list,
     * endpoint and adapter type are used.
     */
    private int mPostion = 0;
    /**
     * True until onTabSelected first runs; that first run loads the selected tab from its first
     * page and then clears the flag.
     */
    private boolean onece = true;
    private NmrDefaultNullView mLayoutDefaultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_or_refund_management2);
        initComponent();
    }

    private void initComponent(){
        mImgRightSearch=(ImageView)findViewById(R.id.img_right_search);
        mImgRightSearch.setOnClickListener(this);

        mCustomTabLayout = (TabLayout)findViewById(R.id.custom_tab_layout);
        // The tab indexes 0 and 1 given here are the values that mPostion takes.
        mCustomTabLayout.addTab(mCustomTabLayout.newTab().setText("售后申请"),0);
        mCustomTabLayout.addTab(mCustomTabLayout.newTab().setText("售后记录"),1);
        mCustomTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mCustomTabLayout.addOnTabSelectedListener(this);
        // Posted so that the reflective indicator change runs after this setup finishes and the
        // tab views exist.
        mCustomTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Gives each tab 30 dp margins on the left and right and none at the bottom.
                setIndicator(mCustomTabLayout,30,30,0);
            }
        });

        mListview = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //停顿1.5秒时间
                mListview.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                mListview.onRefreshComplete();
                            }
                        }, 1500);
                // Only the current tab's list is cleared, so loadData(null) refills it from the
                // first page; the other tab's list is kept.
                if (mPostion == 0) {
                    mRefundApplyList.clear();
                } else {
                    mRefundRecordList.clear();
                }
                loadData(null);
            }
        });

        mListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Pages by cursor: the order id of the last loaded item is sent as lastId. An
                // empty list sends no request.
                if (mPostion == 0) {
                    if (mRefundApplyList != null && mRefundApplyList.size() > 0) {
                        loadData(mRefundApplyList.get(mRefundApplyList.size() - 1).getOrder_id() + "");
                    }
                } else {
                    if (mRefundRecordList != null && mRefundRecordList.size() > 0) {
                        loadData(mRefundRecordList.get(mRefundRecordList.size() - 1).getOrder_id() + "");
                    }
                }
            }
        });
        mLayoutDefaultPage = (NmrDefaultNullView)findViewById(R.id.layout_default_page);

        // One adapter serves both tabs; setList swaps which list it shows.
        mAdapter = new RefundListViewAdapter2();
        mAdapter.setListener(new RefundListViewAdapter2.onPositionListener() {
            @Override
            public void onReason(String reason) {
                // Shows the reason text in a dialog whose only button dismisses it.
                CustomDialog3.Builder builder = new CustomDialog3.Builder(OrderRefundActivity2.this);
                builder.setTitle(StaticContext.CONTEXT.getResources().getString(R.string.hint));
                builder.setContent(reason);
                builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onPosition(String productId, String orderId, int type) {
                // Types 0 and 1297 request request code POST_TO_RETGOODS_WHAT, whose reply opens
                // ApplyForRefundActivity in update. Types 1 and 1298 go straight to the status
                // query. Other types do nothing.
                switch (type){
                    case 0:
                    case 1297:
                        HashMap<String, String> map = new HashMap();
                        map.put("buyerId", Constant.MEMBERID);
                        map.put("orderId", orderId);
                        map.put("goodsId",productId);
                        CoreManager.sendJsonPost(UrlUtil.POST_TO_RETGOODS_WHAT, OrderRefundActivity2.this, UrlUtil.getUrl(UrlUtil.POST_TO_RETGOODS_WHAT), map);
                        break;
                    case 1:
                    case 1298:
                        RefundStatusQueryActivity.actionStart(orderId,productId);
                        break;
                }

            }
        });
        mListview.setAdapter(mAdapter);

        mLayoutDefaultPage.setButtonClickListener(new NmrDefaultNullView.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                toMainPage();
            }
        });
    }

    /**
     * 加载数据
     * @param lastId
     */
    private void loadData(String lastId) {
        // A null lastId asks for the first page; ArrayMap allows null values.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("lastId", lastId);
        if (mPostion == 0) {
            // Both requests parse into Nmr_Refund_Apply, and the request code passed to update
            // tells it which list to merge into.
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_REFUND_APPLY_WHAT, Nmr_Refund_Apply.class, UrlUtil.getUrl(UrlUtil.POST_REFUND_APPLY_WHAT), map, new AsyncInstance.OnServerDataListener() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    update(UrlUtil.POST_REFUND_APPLY_WHAT, feed);
                }
            });
        } else if (mPostion == 1) {
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_REFUND_RECORD_WHAT, Nmr_Refund_Apply.class, UrlUtil.getUrl(UrlUtil.POST_REFUND_RECORD_WHAT), map, new AsyncInstance.OnServerDataListener() {
                @Override
                public void onSuccess(BaseFeed feed) {
                    update(UrlUtil.POST_REFUND_RECORD_WHAT, feed);
                }
            });
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request code.
        if (feed != null) {
            if (what == UrlUtil.POST_REFUND_APPLY_WHAT) {
                mNmrAllOrder = (Nmr_Refund_Apply) feed;
                if (CommonUtil.isNotEmpty(mNmrAllOrder.getData())) {
                    List<Nmr_Refund_Apply.DataBean> listNew = mNmrAllOrder.getData();
                    // Duplicates are detected with DataBean equality through contains, so
                    // overlapping pages add nothing twice; new items are appended in reply order.
                    for (Nmr_Refund_Apply.DataBean itemNew : listNew) {
                        if (!mRefundApplyList.contains(itemNew)) {
                            mRefundApplyList.add(itemNew);
                        }
                    }
                }
                // If the user switched tabs while the request was in flight, the items are still
                // stored, but the adapter and the default page are left alone.
                if (mPostion != 0) {
                    return;
                }
                // The default page shows when the list is still empty after merging; its button
                // leads to the main page.
                if (CommonUtil.isNotEmpty(mRefundApplyList)) {
                    mLayoutDefaultPage.setVisibility(View.GONE);
                } else {
                    mLayoutDefaultPage.setVisibility(View.VISIBLE);
                }
                mAdapter.setList(mRefundApplyList);
            } else if (what == UrlUtil.POST_REFUND_RECORD_WHAT){
                mNmrAllOrder = (Nmr_Refund_Apply) feed;
                if (CommonUtil.isNotEmpty(mNmrAllOrder.getData())) {
                    List<Nmr_Refund_Apply.DataBean> listNew = mNmrAllOrder.getData();
                    for (Nmr_Refund_Apply.DataBean itemNew : listNew) {
                        if (!mRefundRecordList.contains(itemNew)) {
                            mRefundRecordList.add(itemNew);
                        }
                    }
                }
                if (mPostion != 1) {
                    return;
                }
                if (CommonUtil.isNotEmpty(mRefundRecordList)) {
                    mLayoutDefaultPage.setVisibility(View.GONE);
                } else {
                    mLayoutDefaultPage.setVisibility(View.VISIBLE);
                }
                mAdapter.setList(mRefundRecordList);
            } else if (what == UrlUtil.POST_TO_RETGOODS_WHAT){
                // The reply to the item request made in onPosition; it carries what
                // ApplyForRefundActivity needs.
                Nmr_ToRetGoods toRetGoods = (Nmr_ToRetGoods)feed;
                if (toRetGoods != null){
                    ApplyForRefundActivity.actionStart(toRetGoods);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Nothing loads when the member id is blank.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            if (mPostion == 0) {
                // With more than 12 items loaded, paging restarts from the item 13th from the end.
                // For example, with 30 items it uses the order id at index 17; items that come
                // back again are skipped by contains in update. With 12 or fewer items, the list
                // is cleared and reloaded from the first page.
                if (mRefundApplyList != null && mRefundApplyList.size() > 12) {
                    loadData(mRefundApplyList.get(mRefundApplyList.size() - 13).getOrder_id() + "");
                } else {
                    mRefundApplyList.clear();
                    loadData(null);
                }
            } else  {
                if (mRefundRecordList != null && mRefundRecordList.size() > 12) {
                    loadData(mRefundRecordList.get(mRefundRecordList.size() - 13).getOrder_id() + "");
                } else {
                    mRefundRecordList.clear();
                    loadData(null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_right_search:
                // Passes the current tab index so the search screen knows which kind of record to
                // search.
                OrderRefundSearchActivity.actionStart(mPostion);
                break;
        }
    }

    private void toMainPage() {
        // Reuses the intent that started this screen and retargets it to MainActivity with
        // CLEAR_TOP and the first-page extras; this screen then finishes.
        Intent intent = getIntent();
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", 0);
        intent.putExtra("id", R.id.radio_first_page);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        mPostion = position;
        // The adapter is told the tab type before it may receive that tab's list.
        mAdapter.setPostionType(position);
        if (position == 0) {
            if (CommonUtil.isNotEmpty(mRefundApplyList)) {
                mAdapter.setList(mRefundApplyList);
            }
        } else  if (position == 1){
            if (CommonUtil.isNotEmpty(mRefundRecordList)) {
                mAdapter.setList(mRefundRecordList);
            }
        }
        // Only the first selection triggers a load; later selections reuse the cached lists and
        // only update the default page from them.
        if (onece) {
            loadData(null);
            onece = false;
        } else {
            if (position == 0 && CommonUtil.isEmpty(mRefundApplyList)){
                mLayoutDefaultPage.setVisibility(View.VISIBLE);
            } else if (position == 1 && CommonUtil.isEmpty(mRefundRecordList)){
                mLayoutDefaultPage.setVisibility(View.VISIBLE);
            } else {
                mLayoutDefaultPage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Reaches TabLayout's private field mTabStrip by reflection. If the field is missing or cannot
     * be read, it prints the stack trace and returns with nothing changed. Otherwise each tab view
     * gets zero padding, an equal share of the width (width 0, weight 1), full height, and the
     * given margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip,int bottomDip) {
        Class tabLayout = tabs.getClass();
        Field tabStrip;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dp to pixels with the system display metrics and truncates to int; for example,
        // 30 dp at density 2.0 gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set the gap around each tab, and so the
            // indicator width under it.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
