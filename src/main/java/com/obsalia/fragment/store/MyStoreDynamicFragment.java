/*
 * Shows a paged list of topics for the store owner whose member id is kept in shared preferences,
 * with a header titled from the saved store title. Building the view sets the cursor to zero and
 * fetches the first page; pull-up fetches the page after the last shown topic, and pull-down
 * reloads from the start. Every fetch goes through loadTopicData, whose callback replaces the list
 * when the cursor is zero and appends otherwise. It also sets the inherited end-of-data flag and
 * the footer state.
 */
package com.obsalia.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.store.MyStoreDynamicActivity;
import com.obsalia.adapter.home.HomeCircleTopicAdapter3;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_HomeTopic;
import com.obsalia.entity.Nmr_HomeTopicList;
import com.obsalia.fragment.recycler.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MyStoreDynamicFragment extends BaseRefreshRecyclerFragment{
    /**
     * Backs the adapter directly, so it must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<Nmr_HomeTopic> mList=new ArrayList<>();
    private MyStoreDynamicActivity mActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.common_refresh_recycler_view2,container,false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes this fragment is only hosted by MyStoreDynamicActivity; any other host
        // throws ClassCastException here.
        mActivity=(MyStoreDynamicActivity) getActivity();
        initComponent();
    }

    private void initComponent() {
        super.initComponent(new LinearLayoutManager(mActivity),new HomeCircleTopicAdapter3(mActivity,mList));
        // Adds the divider before the header view and before the first fetch, so every row is
        // drawn with it.
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(mActivity,LinearLayoutManager.VERTICAL,R.drawable.divider_shape1,0));
        View topView= LayoutInflater.from(mActivity).inflate(R.layout.common_item_textview_1,null);
        TextView tvTitle=(TextView)topView.findViewById(R.id.tv_item_text);
        StringBuffer sb=new StringBuffer();
        String title= SharedUtil.getPreferStr("my_store_title");
        if(StrUtil.isNotBlank(title)){
            // Drops the last two characters of the saved store title and appends the topic string;
            // a blank or missing title falls back to the generic topic string instead.
            sb.append(title.substring(0,title.length()-2)).append(getString(R.string.topic));
        }else{
            sb.append(getString(R.string.ta_topic));
        }
        tvTitle.setText(sb.toString());
        mWrapAdapter.addHeaderView(topView);
        // A zero cursor makes the first response replace the list rather than append to it.
        mId=0;
        loadTopicData(mActivity);
    }


    /**
     * 请求更多数据
     * @param activity
     */
    private void loadTopicData(FragmentActivity activity) {
        // Sends the store owner's id, the viewer's id only when someone is logged in, the last
        // topic id as the cursor (zero for the first page) and the page size.
        ArrayMap<String,String> args=new ArrayMap<>();
        args.put("memberId", SharedUtil.getPreferStr("my_store_member_id"));
        if(StrUtil.isNotBlank(Constant.MEMBERID)){
            args.put("selfMid",Constant.MEMBERID);
        }
        args.put("lastTopicId",String.valueOf(mId));
        args.put("psize",String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity,UrlUtil.POST_TOPIC_PAGE_WHAT,Nmr_HomeTopicList.class,UrlUtil.getUrl(UrlUtil.POST_TOPIC_PAGE_WHAT),args,new AsyncInstance.OnServerDataListener(){
            @Override
            public void onSuccess(BaseFeed feed) {
                Nmr_HomeTopicList homeTopicList=(Nmr_HomeTopicList)feed;
                // A zero cursor means a first load or a refresh, so old rows are dropped before
                // the new ones are added.
                if(mId==0){
                    mList.clear();
                }
                if(CommonUtil.isNotEmpty(homeTopicList.getRowList())){
                    // A page whose rows are all already shown is skipped, so repeated responses do
                    // not duplicate rows.
                    if(!mList.containsAll(homeTopicList.getRowList())){
                        mList.addAll(homeTopicList.getRowList());
                    }
                    // A total that is not a multiple of PAGE_SIZE means the last page was short.
                    // For example, with a page size of 10, 23 rows gives 23 % 10 = 3, so no more
                    // pages are requested.
                    if(mList.size()%PAGE_SIZE!=0){
                        isLoadFinish=true;
                    }
                    mWrapAdapter.notifyDataSetChanged();
                }else{
                    isLoadFinish=true;
                }
                // The footer is added once, and only after there is at least one row;
                // isAddFootView stops it from being added again on later pages.
                if(CommonUtil.isNotEmpty(mList)&&!isAddFootView){
                    addFootView();
                }
                if(isLoadFinish){
                    updateFootView();
                }
            }
        });
    }

    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            // Reloading as many rows as are already shown, from cursor zero, keeps the list the
            // same length after a refresh instead of shrinking it to one page.
            mSize= mList.size();
        }
        mId = 0;
        loadTopicData(mActivity);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // The id of the last shown topic is the cursor for the next page. Pull-up does nothing
            // when the list is empty, and this request passes null as the activity argument.
            mId= mList.get(mList.size() - 1).getHct_id().intValue();
            loadTopicData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HomeTopicInfoActivity.actionStart(mList.get(position).getHct_id().toString());
    }
}
