/*
 * Lists the projects of one type in pages, loading the first page only once the fragment is both
 * set up and visible to the user. setUserVisibleHint and initComponent both lead into onVisible,
 * which loads when isPrepared and isVisible are true and no response has arrived yet. Pull-down
 * reloads from the start, and pull-up asks for the next page after the last row's vh_id; both go
 * through loadData. Its callback clears or appends to mList, decides whether more pages exist and
 * updates the footer and empty page. mId, mSize, PAGE_SIZE, isLoadFinish and the footer members
 * come from BaseRefreshRecyclerFragment.
 */
package com.obsalia.fragment.lxb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.lxb.ProjectInfoActivity;
import com.obsalia.adapter.lxb.LxbListAdapter;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.Nmr_LxbInfo;
import com.obsalia.entity.Nmr_LxbList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class LxbListFragment extends BaseRefreshRecyclerFragment {


    private List<Nmr_LxbInfo> mList;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /** 是否可见状态 */
    protected boolean isVisible;
    private FragmentActivity activity;
    private String type;


    public LxbListFragment() {
        // Required empty public constructor
    }

    /**
     * @param type   参数
     * @return A new instance of fragment LxbListFragment.
     */
    public static LxbListFragment newInstance(String type) {
        // Instances must be created through this factory. onCreate reads the type from the
        // arguments, and an instance made with the empty constructor alone has none, so
        // getArguments() returns null there.
        LxbListFragment fragment = new LxbListFragment();
        Bundle bundle  = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate and initComponent, while activity is still null and
        // isPrepared is false. onVisible then does nothing, and initComponent makes the load
        // instead.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(FragmentActivity activity) {
        // mHasLoadedOnce is set only when a response arrives, so becoming visible again after the
        // first load does not reload.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadData(activity);
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at 0 makes the first request a fresh load, which the callback treats as a reset
        // of mList.
        mId = 0;
        mList = new ArrayList<>();
        type = getArguments().getString("type");
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---LxbListFragment---");
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    /**
     * LxbFragment2.onStart calls this to reload the current tab, in the same way as a pull-down
     * refresh.
     */
    public void notifyData() {
        onPullDown();
    }

    private void initComponent() {
        // Clicking an item opens the project detail screen with the vh_id of the row at
        // parentPosition.
        super.initComponent(new LinearLayoutManager(activity), new LxbListAdapter(activity, mList, (view, parentPosition, chileView) ->
                ProjectInfoActivity.actionStart(mList.get(parentPosition).getVh_id())));

        mRecyclerView.addItemDecoration(new ContractItemDecoration(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_home_circle_bg, 0));

        // mList holds rows here only when the view is rebuilt for an instance that kept its data.
        // The footer is then restored, and marked finished if the last load reached the end.
        if (CommonUtil.isNotEmpty(mList)) {
            addFootView();//添加足迹
            if (isLoadFinish) {//加载完成，更新足迹
                updateFootView();
            }
        }
        isPrepared = true;
        onVisible(activity);//初始化完成，调用此函数加载第一页数据
    }

    @Override
    protected void onPullDown() {
        // A refresh asks for as many rows as are shown now, so a list of 24 rows reloads 24 from
        // the start rather than one page. With an empty list, mSize keeps its earlier value.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // Does nothing on an empty list. lastHelpId becomes the last row's vh_id parsed as an
        // integer, which must be numeric, and the response is appended after the current rows.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = Integer.parseInt(mList.get(mList.size() - 1).getVh_id());
            loadData(null);
        }
    }


    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("checkStatus", "20");
        map.put("lastHelpId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        map.put("vh_type", type);
        // Captures the cursor at send time, so the callback decides between reset and append for
        // this request even if a later pull has changed mId before it returns.
        final int requestId = mId;

        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LXB_LIST_WHAT,
                Nmr_LxbList.class, UrlUtil.getUrl(UrlUtil.POST_LXB_LIST_WHAT), map, feed -> {
                    Nmr_LxbList nmrLxbList = (Nmr_LxbList) feed;
                    if (requestId == 0) {
                        mList.clear();
                    }
                    mHasLoadedOnce = true;
                    if (CommonUtil.isNotEmpty(nmrLxbList.getRowList())) {
                        // Rows are added only when the list lacks at least one of them, judged by
                        // the entity's equality, so a page that is already fully present is not
                        // added twice.
                        if (!mList.containsAll(nmrLxbList.getRowList())) {
                            mList.addAll(nmrLxbList.getRowList());
                        }
                        //如果返回的列表条数不是12条，说明后边已经没有数据了
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;//说明后边已经没有数据了
                        }
                    } else {
                        isLoadFinish = true;//说明后边已经没有数据了
                    }

                    //刷新标志
                    SharedUtil.setPreferBool("refresh_lxb_publish_list", false);

                    mWrapAdapter.notifyDataSetChanged();

                    // A non-empty list adds the footer once and hides the default page. An empty
                    // result shows the default page in place of the rows.
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) {
                            addFootView();
                        }
                        mDefaultPage.setVisibility(View.GONE);
                    } else {
                        if (isAddFootView) {
                            mWrapAdapter.notifyItemRemoved(1);
                        }
                        mDefaultPage.setVisibility(View.VISIBLE);
                    }

                    if (isLoadFinish) {
                        updateFootView();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        ProjectInfoActivity.actionStart(mList.get(position).getVh_id());
    }
}
