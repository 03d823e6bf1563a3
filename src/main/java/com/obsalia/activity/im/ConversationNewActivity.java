/*
 * Shows the signed-in member's chat list in a pull-to-refresh list and opens the matching chat
 * screen when a row is tapped. Pages are fetched into mList, which the adapter shares, so every
 * clear or append is followed by a notify. onResume reloads from page one whenever a member id is
 * set, and pull-down does the same. Pull-up asks for the next page only when the pages so far look
 * full. A tapped row's fromType picks between the user-chat launcher and the seller-chat launcher
 * of IMChatActivity.
 */
package com.obsalia.activity.im;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.obsalia.activity.R;
import com.obsalia.adapter.ConversationAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.im.ChatListResponds;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrPullToRefreshScrollView3;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConversationNewActivity extends BaseActivity implements View.OnClickListener, ConversationAdapter.OnRecyclerViewItemClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private NmrPullToRefreshScrollView3 mRefreshScrollView3;
    private RecyclerView mConversationRecyclerView;
    /**
     * Handed by reference to the adapter, so it is cleared and refilled in place rather than
     * replaced, and the adapter keeps rendering the same list.
     */
    private List<ChatListResponds.DataBean> mList = new ArrayList<>();
    private ConversationAdapter mConversationAdapter;
    private AutoLinearLayout mEmptyView;
    /**
     * One-based page number sent as pnum; reset to 1 before every full reload.
     */
    private int pnum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        initView();
    }

    private void initView(){
        mTvTitle= (TextView) findViewById(R.id.tv_center_title);
        mTvTitle.setText(getResources().getString(R.string.chat_list));
        mIvBack= (ImageView) findViewById(R.id.img_back);
        mIvBack.setOnClickListener(this);
        mEmptyView= (AutoLinearLayout) findViewById(R.id.layout_default_page);
        mRefreshScrollView3= (NmrPullToRefreshScrollView3) findViewById(R.id.swipe_refresh_layout);
        // BOTH enables pull-down, which reloads, and pull-up, which requests the next page.
        mRefreshScrollView3.setMode(PullToRefreshBase.Mode.BOTH);
        mConversationRecyclerView= (RecyclerView) findViewById(R.id.recycler_view_conversation);
        mConversationRecyclerView.addItemDecoration(new RecycleViewDivider(
                StaticContext.CONTEXT, LinearLayoutManager.HORIZONTAL));
        mConversationRecyclerView.setLayoutManager(new LinearLayoutManager(StaticContext.CONTEXT));
        mRefreshScrollView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clears and notifies before the request so the old rows disappear before page one
                // is merged back in.
                mList.clear();
                if(mConversationAdapter != null){
                    mConversationAdapter.notifyDataSetChanged();
                }
                pnum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Assumes twelve rows per page: with pnum 1 and 12 rows, page 2 is requested; with
                // 9 rows, or fewer after duplicates were skipped, the spinner is just stopped.
                if(mList.size() == pnum * 12){
                    pnum = pnum + 1;
                    loadData();
                }else{
                    mRefreshScrollView3.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取聊天列表
     */
    private void loadData(){
        // Sends the current member id and page; the listener merges the returned rows into mList.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("pnum", String.valueOf(pnum));
        AsyncInstance.getInstance().sendData2(this, UrlUtil.IM_CHAT_LIST_WHAT, ChatListResponds.class,
                UrlUtil.getUrl(UrlUtil.IM_CHAT_LIST_WHAT), map, new AsyncInstance.OnServerDataListener() {

            @Override
            public void onSuccess(BaseFeed data) {
                ChatListResponds chatRecord = (ChatListResponds) data;
                List<ChatListResponds.DataBean> beanList = chatRecord.getData();
                if(CommonUtil.isNotEmpty(beanList)){
                    for (ChatListResponds.DataBean itemNew : beanList) {
                        // Rows already present, as judged by DataBean equality, are skipped so an
                        // overlapping page does not duplicate them.
                        if(!mList.contains(itemNew))
                        mList.add(itemNew);
                    }
                }
                // Follows the merged list, not the page, so an empty later page keeps existing
                // rows visible.
                if(CommonUtil.isEmpty(mList)){
                    mEmptyView.setVisibility(View.VISIBLE);
                }else{
                    mEmptyView.setVisibility(View.GONE);
                }
                setAdapterOrNotify();
            }
        });
        // Ends the refresh indicator right after the request is issued, outside the listener,
        // without waiting for the response.
        mRefreshScrollView3.onRefreshComplete();
    }

    /**
     * Builds the adapter and click listener on the first successful load; later loads only notify.
     */
    private void setAdapterOrNotify(){
        if(mConversationAdapter != null){
            mConversationAdapter.notifyDataSetChanged();
        }else{
            mConversationAdapter = new ConversationAdapter(StaticContext.CONTEXT, mList);
            mConversationRecyclerView.setAdapter(mConversationAdapter);
            mConversationAdapter.setOnRecyclerViewItemClickListene(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a member id nothing is cleared or fetched.
        if(StrUtil.isNotBlank(Constant.MEMBERID)){
            mList.clear();
            if(mConversationAdapter != null){
                mConversationAdapter.notifyDataSetChanged();
            }
            pnum = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mList, the list the adapter renders.
        ChatListResponds.DataBean dataBean =mList.get(position);
        int fromType = dataBean.getFromType();
        String nickName = String.valueOf(dataBean.getSenderNickName());
        Integer memberId = dataBean.getFromId();
        if (fromType == 0) {
            //fromType ==0,用户聊天
            IMChatActivity.actionStartToUser(this,String.valueOf(memberId), nickName);
        }else{
            // Other fromType values open the seller chat, passing fromId as seller_id and no goods
            // JSON.
            IMChatActivity.actionStart(this,null,nickName,memberId.intValue()) ;
        }
    }
}
