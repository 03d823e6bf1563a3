/*
 * Loads the current member's invited friends from the server page by page into mList, which
 * MyInviteFriendAdapter displays. The base class triggers pull-down refresh and pull-up paging.
 * loadData posts memberId, page number mId and page size mSize. A page-1 reply clears the list and
 * puts the total count in the title. Each reply appends its items, marks loading finished when a
 * page is short or empty, and switches between the list with its footer and the empty default
 * page.
 */
package com.obsalia.activity.invite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.activity.recycler.BaseRefreshRecyclerActivity;
import com.obsalia.adapter.MyInviteFriendAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_InviteMember;
import com.obsalia.entity.Nmr_MemberList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.ArrayList;
import java.util.List;

public class MyInviteFriendsActivity extends BaseRefreshRecyclerActivity {

    private NmrTitleBar1 titleBar;

    /**
     * Backing list shared with the adapter. It is cleared only when a page-1 reply arrives, so old
     * rows stay visible during a refresh.
     */
    private List<Nmr_InviteMember> mList = new ArrayList<>();
    View mDefaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        initComponent();
    }

    private void initComponent() {
        titleBar = (NmrTitleBar1) findViewById(R.id.title_bar);
        mDefaultView = findViewById(R.id.layout_default_page);
        super.initComponent(new LinearLayoutManager(this),new
                MyInviteFriendAdapter(this, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(this,
                1, R.drawable.divider_shape1, 0));

        loadData(this);
    }

    private void loadData(final FragmentActivity activity) {
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("memberId", Constant.MEMBERID);
        dataMap.put("pnum", String.valueOf(mId));
        dataMap.put("psize", String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity,
                UrlUtil.POST_GET_MY_INVITE_FRIENDS_WHAT, Nmr_MemberList.class, UrlUtil.getUrl
                        (UrlUtil.POST_GET_MY_INVITE_FRIENDS_WHAT), dataMap, new
                        AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                Nmr_MemberList nmr_memberList = (Nmr_MemberList) feed;
                                if (nmr_memberList != null) {
                                    if (mId == 1) {
                                        mList.clear();
                                        // A total of "12" gives the title suffix "(12)". A blank
                                        // or "0" total gives no suffix.
                                        boolean bl = StrUtil.isNotBlank(nmr_memberList.getTotalNum()) && !"0".equals(nmr_memberList.getTotalNum());
                                        String totalStr = bl ? "(" + nmr_memberList.getTotalNum()
                                                + ")" : "";
                                        titleBar.setText(getString(R.string.my_invite_title) + totalStr);
                                       }
                                    if (CommonUtil.isNotEmpty(nmr_memberList.getList())) {
                                        // The page is skipped only when every item in it is
                                        // already present. This stops the same page from being
                                        // added twice; a partly overlapping page is still appended
                                        // in full.
                                        if (!mList.containsAll(nmr_memberList.getList())) {
                                            mList.addAll(nmr_memberList.getList());
                                        }
                                        // With a page size of 10, 25 items leave remainder 5, so
                                        // loading is marked finished. Exactly 20 keeps paging open
                                        // until an empty page arrives.
                                        if (mList.size() % PAGE_SIZE != 0) {
                                            //已经加载完全部数据
                                           isLoadFinish = true;
                                        }
                                    } else {
                                        //已经加载完全部数据
                                        isLoadFinish = true;
                                    }
                                    mWrapAdapter.notifyDataSetChanged();
                                    if(CommonUtil.isNotEmpty(mList)){
                                        if (!isAddFootView){
                                            addFootView2();}
                                        mDefaultView.setVisibility(View.GONE);
                                        mFootView.setVisibility(View.VISIBLE);
                                    }else {
                                        if (isAddFootView){
                                            mWrapAdapter.notifyItemRemoved(1);
                                        }
                                        mDefaultView.setVisibility(View.VISIBLE);
                                        mFootView.setVisibility(View.GONE);
                                    }
                                    if(isLoadFinish) updateFootView();
                                }
                            }
                        });
    }

    @Override
    protected void onPullDown() {
        // A refresh asks page 1 with a size equal to the current count, refetching everything
        // already loaded in one request. For example, 30 loaded items give pnum 1 and psize 30.
        if (CommonUtil.isNotEmpty(mList)) mSize = mList.size();
        mId = 1;
        loadData(this);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // The next page number comes from the loaded count, and mSize goes back to PAGE_SIZE.
            // For example, with 20 items and a page size of 10, page 3 is requested.
            mId = mList.size() / PAGE_SIZE + 1;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
