/*
 * Shows a paged list of custom-made projects for one farm, lets the user pick exactly one, and
 * forwards the pick to a confirmation screen. actionStart passes the farm id, which onCreate reads
 * back before initWidgets wires up the list, the pull-to-refresh view and the confirm button and
 * then requests the first page. getDataFromServer posts the farm id and currentPage, and
 * setDataToViews either replaces the rows (page 1) or appends them, advancing currentPage only
 * when rows arrive. The field bean holds the current selection and is shared by the item click
 * handler, the confirm button and the page-1 reload.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.adapter.ecologyfarm.EcologyCustomMadeAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.ecologyfarm.EcologyCustomBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.MyPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class EcologyFarmCustomMadeActivity extends BaseActivity {
    private TextView mBottomTag, mConfirmBtn;
    private MyPullToRefreshScrollView mPullRefreshScrollView;
    private RecyclerView mRecyclerView;
    private EcologyCustomMadeAdapter mAdapter;

    /**
     * The next page to request: it starts at 1 and grows by one after each load that returns rows.
     */
    private int currentPage = 1;//页码

    private String efp_id = "";//农庄id

    /**
     * Stays null until a row is tapped, and is set back to null whenever page 1 is reloaded.
     */
    private EcologyCustomBean.CustomListBean bean;//选中的数据 私人定制或者 商品信息定制

    /**
     * Keeps a single selection: tapping an unchecked row unchecks every row and checks the tapped
     * one, while tapping the row that is already checked returns early, so a selection can't be
     * cleared by tapping it.
     */
    private EcologyCustomMadeAdapter.OnItemClickListener mOnItemClickListener = new EcologyCustomMadeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            List<EcologyCustomBean.CustomListBean> mList = mAdapter.getData();
            if (mList == null || mList.size() == 0) {
                return;
            }

            bean = mAdapter.getItem(position);

            if (bean == null || bean.is_checked()) {
                return;
            }

            // This loop variable hides the field of the same name, so the field still holds the
            // tapped item when the loop ends.
            for (EcologyCustomBean.CustomListBean bean : mList) {
                bean.setIs_checked(false);
            }

            bean.setIs_checked(true);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The farm id put in by actionStart is sent with every list request.
        efp_id = getIntent().getExtras().getString("efp_id");
        AppLog.e("efp_id---------------->" + efp_id);
        setContentView(R.layout.activity_ecology_farm_custom_made_layout);
        initWidgets();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void actionStart(String efp_id) {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyFarmCustomMadeActivity.class);
        intent.putExtra("efp_id", efp_id);
        StaticContext.CONTEXT.startActivity(intent);
    }

    private void initWidgets() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.ecology_farm_custom_made_page);
        mBottomTag = (TextView) findViewById(R.id.ecology_farm_custom_made_confirm_tag);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The list sits inside the pull-to-refresh scroll view, so its own scrolling is turned off
        // here and below and the outer view scrolls the rows.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setNestedScrollingEnabled(false);

        FullyLinearLayoutManager mFullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        mFullyLinearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mFullyLinearLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new EcologyCustomMadeAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh spinner is closed on a fixed timer, not when the request finishes.
                mPullRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }, 1500);
                // Restores pull-up, which setDataToViews switches off after an empty page, hides
                // the end tag and starts again from page 1.
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                mBottomTag.setVisibility(View.GONE);
                currentPage = 1;
                getDataFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPullRefreshScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }, 500);
                // No page change is needed here, because currentPage already points at the next
                // page after the last load.
                getDataFromServer();
            }
        });

        mConfirmBtn = (TextView) findViewById(R.id.ecology_farm_custom_made_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.e("--------选好了--------");
                if (bean == null) {
                    AppToast.showToast("请至少选择一个项目");
                    return;
                }
                // Only goes on when checkLogin2 returns true. Type 1 opens the common confirmation
                // and type 2 the private one; any other type opens nothing, yet the screen still
                // closes.
                if (CommonUtil.checkLogin2()) {
                    if (bean.getEfpc_custom_type() == 1) {
                        CommonContentConfirmActivity.actionStart("" + bean.getEfpc_id());
                    }
                    if (bean.getEfpc_custom_type() == 2) {
                        PrivateContentConfirmActivity.actionStart("" + bean.getEfpc_id());
                    }
                    finish();
                }
            }
        });

        getDataFromServer();
    }


    private void getDataFromServer() {

        ArrayMap<String, String> map = new ArrayMap<String, String>();

        map.put("efp_id", efp_id);
        // The page number is sent as a string, for example "2" after the first page has loaded.
        map.put("pnum", "" + currentPage);

        // Only a success callback is given, and the feed it returns is cast to EcologyCustomBean
        // before the views are updated.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_LIST, EcologyCustomBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_GET_PROJECT_CUSTOM_LIST), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        EcologyCustomBean bean = (EcologyCustomBean) feed;
                        setDataToViews(bean);
                    }
                });

    }

    private void setDataToViews(EcologyCustomBean bean) {
        if (bean == null) {
            return;
        }
        List<EcologyCustomBean.CustomListBean> mList = bean.getCustomList();


        // A page-1 response replaces the rows even when it is empty, so stale rows are cleared
        // after a refresh.
        if (currentPage == 1) {
            // The new rows come unchecked, so the selection from the old list is dropped.
            this.bean = null;

            if (mList != null && mList.size() > 0) {
                mAdapter.setDate(mList);
            } else {
                mAdapter.setDate(new ArrayList<EcologyCustomBean.CustomListBean>());
            }
            // Worked example: after the first load currentPage becomes 2, so the next pull-up
            // sends pnum=2 and, if rows come back, moves on to 3.
            currentPage = currentPage + 1;
        } else {
            if (mList != null && mList.size() > 0) {
                // Later pages are added onto the list from getData, and the whole adapter is
                // refreshed afterwards.
                mAdapter.getData().addAll(mList);
                mAdapter.notifyDataSetChanged();
                currentPage = currentPage + 1;
            } else {//加载到底部
                // An empty later page marks the end: currentPage stays as it is, the end tag
                // appears and only pull-down remains, until a pull-down resets the page and the
                // mode.
                mBottomTag.setVisibility(View.VISIBLE);
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
