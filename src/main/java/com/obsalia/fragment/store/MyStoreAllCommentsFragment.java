/*
 * Shows a store's comments in a list below a header that holds store stats, a share button and a
 * button that opens the comment form. onActivityCreated uses the intent "type" to decide whether
 * the list is built at all. onStart loads the first page, loadMore appends later pages keyed by
 * lastId, and both go through loadData and end in update, which also handles like/unlike replies.
 * mList is shared by the adapter, the request builder and update, so currentIndex must point into
 * it while a like request and its reply are handled. initStoreData fills the header and needs
 * initComponent to have run first.
 */
package com.obsalia.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.store.MyStoreActivity;
import com.obsalia.activity.store.MyStoreManageActivity;
import com.obsalia.adapter.mystore.MyStoreCommentsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_MyStore;
import com.obsalia.entity.Nmr_MyStoreComment;
import com.obsalia.entity.Nmr_MyStoreDetail;
import com.obsalia.entity.Nmr_MyStoreShare;
import com.obsalia.fragment.recycler.v4.BaseRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.UMShareInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;

import java.util.ArrayList;

public class MyStoreAllCommentsFragment extends BaseRecyclerFragment {
    public static final String TAG = MyStoreAllCommentsFragment.class.getName();
    /**
     * Expected page size: a page whose size is not a multiple of it is taken as the last one.
     */
    private final int PAGESIZE = 12;//每页数目
    /**
     * Paging cursor: null means the next list reply starts from scratch; otherwise it holds the
     * dsc_id of the last loaded comment.
     */
    private String lastId;//最近的ID
    /**
     * Set by update after each appended page; while true, loadMore does nothing.
     */
    public boolean isLoadFinish;//是否加载结束
    private View mDefaultView;
    private View tvSpread;
    private TextView tvStoreHint;
    private View llHint;
    private View llAll;
    private MyStoreCommentsAdapter adapter;
    private ArrayList<Nmr_MyStoreComment.ListBean> mList;
    private MyStoreActivity mActivity;
    private ViewGroup container;
    private LayoutInflater inflater;
    private View tvOpenComments;
    private Nmr_MyStoreDetail storeData;
    /**
     * Index into mList of the comment whose like state is being toggled.
     */
    private int currentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that initComponent can later inflate the header against the same parent.
        this.inflater = inflater;
        this.container = container;
        return mRootView = inflater.inflate(R.layout.mystore_all_comments_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (MyStoreActivity) getActivity();
        // Because the default is FOR_MINE_NO_STORE, a missing extra takes the hidden branch; the
        // list is built only for types other than the two no-store values.
        if (mActivity.getIntent().getIntExtra("type", MyStoreManageActivity.FOR_MINE_NO_STORE) != MyStoreManageActivity.FOR_OTHER_NO_STORE &&
                mActivity.getIntent().getIntExtra("type", MyStoreManageActivity.FOR_MINE_NO_STORE) != MyStoreManageActivity.FOR_MINE_NO_STORE) {
            initComponent();
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads from the first page.
        initData();
    }

    //初始化数据
    public void initData() {
        if (mActivity.storeId != null) {
            // Resetting the cursor makes update clear mList before it adds the reply.
            lastId = null;
            loadData(UrlUtil.MY_STORE_COMMAND_MSG_LIST);
        } else {
            AppLog.e(TAG + ":: storeID == null");
        }

    }

    protected void initComponent() {
        mList = new ArrayList<>();
        adapter = new MyStoreCommentsAdapter(mActivity, mList);
        super.initComponent(new FullyLinearLayoutManager(mActivity), adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        //我的店铺顶部View
        View headerView = inflater.inflate(R.layout.item_my_store_header_commonts, container, false);
        mDefaultView = headerView.findViewById(R.id.layout_default_page);
        tvStoreHint = (TextView) headerView.findViewById(R.id.tv_store_hint);
        tvSpread = headerView.findViewById(R.id.tv_store_spread);
        llHint = headerView.findViewById(R.id.ll_hint);
        llAll = headerView.findViewById(com.obberex.netty_lib.R.id.all);
        tvOpenComments = headerView.findViewById(R.id.tv_open_comment);
        mWrapAdapter.addHeaderView(headerView);
        // Store info stays hidden until initStoreData finds store data, and the empty-page view
        // shows until a list reply brings items.
        llAll.setVisibility(View.GONE);
        mDefaultView.setVisibility(View.VISIBLE);
        initListener();
    }

    private void initListener() {
        tvOpenComments.setOnClickListener(v -> {
            if (CommonUtil.checkLogin2())
                mActivity.showComments();
        });
        // The position is kept in currentIndex. The request remembers it and restores it before
        // its callback runs, so each reply updates the item that was tapped.
        adapter.setListener((int position, RadioButton ibReward) -> {
            if (CommonUtil.checkLogin2()) {
                currentIndex = position;
                loadData(UrlUtil.MY_STORE_COMMAND_MSG_AGREE);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(final int what) {
        // Builds the request for the given code; only the list and like codes send anything, and
        // any other value just builds an unused map.
        ArrayMap<String, String> map = new ArrayMap<>();
        switch (what) {
            case UrlUtil.MY_STORE_COMMAND_MSG_LIST://查看评论
                map.put("shopOwner", mActivity.storeId);
                map.put("spec", "1");
                if (lastId != null) {
                    map.put("lastId", lastId);
                } else {
                    // "0" asks for the first page.
                    map.put("lastId", "0");
                }
                AsyncInstance.getInstance().sendData2(null,
                        UrlUtil.MY_STORE_COMMAND_MSG_LIST, Nmr_MyStoreComment.class, UrlUtil.getUrl(what), map, feed -> {
                            update(what, feed);
                        });
                break;
            case UrlUtil.MY_STORE_COMMAND_MSG_AGREE://评论点赞
                //cid：评论ID
                //state：状态（0是取消点赞，1是点赞）
                map.put("cid", mList.get(currentIndex).getDsc_id() + "");
                // Sends the opposite of the current state: a liked comment (1) is sent as "0" to
                // unlike, and any other state is sent as "1".
                map.put("state", mList.get(currentIndex).getAgreeState() == 1 ? "0" : "1");
                final int index = currentIndex;
                AsyncInstance.getInstance().sendData2(null,
                        UrlUtil.MY_STORE_COMMAND_MSG_AGREE, BaseFeed.class, UrlUtil.getUrl(what), map, feed -> {
                            currentIndex = index;
                            update(what, feed);
                        });
                break;
        }
    }

    /**
     * A null feed leaves the list, the paging state and the header unchanged.
     */
    private void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.MY_STORE_COMMAND_MSG_LIST://查看评论
                    Nmr_MyStoreComment myStoreGoodList = (Nmr_MyStoreComment) feed;
                    // The first page (lastId null) replaces the list; later pages append to it.
                    if (lastId == null)
                        mList.clear();
                    if (CommonUtil.isNotEmpty(myStoreGoodList.getList())) {
                        // When every returned item is already in mList, as judged by the items'
                        // equals, the page is dropped and the paging state keeps its old value.
                        if (!mList.containsAll(myStoreGoodList.getList())) {
                            mList.addAll(myStoreGoodList.getList());
                            // Example: 7 items gives 7 % 12 = 7, so loading ends; 12 items gives
                            // 0, so another page may follow. An empty page skips this block
                            // entirely, so isLoadFinish keeps its value.
                            if (myStoreGoodList.getList().size() % PAGESIZE != 0)
                                isLoadFinish = true;
                            else
                                isLoadFinish = false;
                            // PULL_FROM_START leaves only pull-down refresh on the activity's
                            // view; BOTH also allows pulling from the end.
                            mActivity.msvRoot.setMode(isLoadFinish ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                            adapter.setLoadFinish(isLoadFinish);
                            mWrapAdapter.notifyDataSetChanged();
                        }
                    }
                    if (CommonUtil.isNotEmpty(mList)) {
                        mDefaultView.setVisibility(View.GONE);
                    } else {
                        // With no comments at all, pulling from the end is turned off and the
                        // empty page is shown.
                        mActivity.msvRoot.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mDefaultView.setVisibility(View.VISIBLE);
                    }
                    break;
                case UrlUtil.MY_STORE_COMMAND_MSG_AGREE:
                    int agreeNum = mList.get(currentIndex).getAgreeNum();
                    // Mirrors the request locally: a liked comment loses one like and becomes 0,
                    // and any other state gains one and becomes 1. For example, 5 likes at state 1
                    // becomes 4 at state 0. This runs on any non-null reply.
                    agreeNum = agreeNum + (mList.get(currentIndex).getAgreeState() == 1 ? -1 : 1);
                    mList.get(currentIndex).setAgreeNum(agreeNum);
                    mList.get(currentIndex).setAgreeState(mList.get(currentIndex).getAgreeState() == 1 ? 0 : 1);
                    mWrapAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Requests the next page only when the last reply did not end paging and something is loaded.
     * For example, if the last comment has dsc_id 345, the request carries lastId "345".
     */
    public void loadMore() {
        if (!isLoadFinish && !CommonUtil.isEmpty(mList)) {
            lastId = mList.get(mList.size() - 1).getDsc_id() + "";
            loadData(UrlUtil.MY_STORE_COMMAND_MSG_LIST);
        }
    }

    /**
     * 填充店铺信息数据
     */
    public void initStoreData() {
        // Header data comes from the activity's storeData; the header views it uses exist only
        // after initComponent.
        storeData = mActivity.storeData;
        if (storeData == null) {
            llAll.setVisibility(View.GONE);
        } else {
            llAll.setVisibility(View.VISIBLE);
            //店铺信息
            ArrayList<Nmr_MyStore> myStore = storeData.getMyStore();
            if (CommonUtil.isNotEmpty(myStore)) {
                String view_count = myStore.get(0).getView_count();
                String sc_count = myStore.get(0).getSc_count();
                // Both counts must be non-blank to fill the hint. If myStore is empty, llHint
                // keeps its current visibility.
                if (StrUtil.isNotBlank(sc_count) && StrUtil.isNotBlank(view_count)) {
                    llHint.setVisibility(View.VISIBLE);
                    tvStoreHint.setText(String.format(getString(R.string.store_info_hint), view_count, sc_count));
                } else {
                    llHint.setVisibility(View.GONE);
                }
            }
            //分享数据
            Nmr_MyStoreShare shareData = storeData.getShareData();
            // Without share data the spread button is hidden; otherwise a click shares the title,
            // content, store logo and url.
            if (storeData.getShareData() == null) {
                tvSpread.setVisibility(View.GONE);
            } else {
                tvSpread.setVisibility(View.VISIBLE);
                tvSpread.setOnClickListener(v -> {
                    // The logo comes from the first myStore entry, if any, when the button is
                    // clicked, not when the listener is set.
                    ArrayList<Nmr_MyStore> stores = storeData.getMyStore();
                    UMShareInstance.getInstance().share(mActivity, shareData.getShareTitle(), shareData.getShareContent(),
                            CommonUtil.isNotEmpty(stores) ? stores.get(0).getDs_logo() : null, shareData.getShareUrl());
                });
            }
        }
    }
}
