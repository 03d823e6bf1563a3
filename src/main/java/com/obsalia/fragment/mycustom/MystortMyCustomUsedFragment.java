/*
 * Loads, page by page, the people who follow a shop owner and shows them in a pull-to-refresh
 * list. The flow is onCreateView, then initView, then loadData, which posts the owner id and the
 * page counter mId; the response comes back to update. update merges each page into customerList,
 * the same list the adapter draws from. Pulling down resets mId to 1, so the next response
 * replaces the rows, and pulling up advances mId, so the next response is appended. When no rows
 * remain, an empty-state page appears whose button fetches a promotion address and opens it.
 */
package com.obsalia.fragment.mycustom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.activity.SpreadActivity;
import com.obsalia.activity.home.HomeCirclePersonalDetailActivity;
import com.obsalia.adapter.mystore.MyStoreMyCustomerConcernMeRecycleViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_MyCustomConcernMe;
import com.obsalia.entity.Nmr_My_Popularize;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MystortMyCustomUsedFragment extends  BaseViewPagerRefreshRecyclerFragment {

    private LinearLayout defaultPage2;
    private Button btnRecommond;
    private ImageView ivDefaultView;
    private TextView mTvDefaultView;
    private String ownerId;
    /**
     * This instance is handed to the adapter, so update changes it in place with clear and addAll
     * rather than replacing it.
     */
    private List<Nmr_MyCustomConcernMe.Nmt_list> customerList;//我的客户列表
    private Nmr_MyCustomConcernMe list;
    private View view;






    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_custom, container, false);
        initView();
        return view;
    }

    private void initView() {
        customerList = new ArrayList<>();
        // The owner id comes from the host activity's intent and is sent as shopOwner on every
        // page request.
        ownerId = getActivity().getIntent().getStringExtra("ownerId");
        defaultPage2 = (LinearLayout) view.findViewById(R.id.layout_default_page2);
        mTvDefaultView = (TextView) view.findViewById(R.id.tv_default_desc);
        btnRecommond = (Button) view.findViewById(R.id.btn_default_page);
        mRootView = view;
        super.initComponent(new LinearLayoutManager(activity), new MyStoreMyCustomerConcernMeRecycleViewAdapter(activity,customerList));
        mDefaultPage.setVisibility(View.GONE);
        // The first load runs with whatever mId the base class starts with; update clears old rows
        // only when mId is 1.
        loadData(activity);
    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("shopOwner", ownerId);
        // mId is the page number sent as text, so after two pull-ups from page 1 this sends "3".
        mapData.put("pnum", mId + "");
        // loadData ignores its parameter and uses getActivity(), which is why onPullUp can pass
        // null.
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.MYSTORE_GET_COMMENT_FOLLOW, Nmr_MyCustomConcernMe.class,  UrlUtil.getUrl(UrlUtil.MYSTORE_GET_COMMENT_FOLLOW), mapData, feed -> update(UrlUtil.MYSTORE_GET_COMMENT_FOLLOW, feed));
    }

    public void update(int what, BaseFeed feed) {
        if (feed == null) {
            return;
        }
        if (what == UrlUtil.MYSTORE_GET_COMMENT_FOLLOW) {
            if (feed.isFlag()) {
                // Page 1 is a fresh load, so earlier rows are dropped before the new page is
                // added.
                if(mId == 1){
                    customerList.clear();
                }
                list = ((Nmr_MyCustomConcernMe) feed);
                //如果现在有数据的话,依次添加
                if (list != null&&list.getList()!= null && list.getList().size() > 0) {
                    if (customerList == null) {
                        customerList = list.getList();
                    } else {
                        customerList.addAll(list.getList());
                    }
                    //每页约定为12条
                    if(customerList.size() % PAGE_SIZE != 0 ){
                        // A total that is not a whole multiple of PAGE_SIZE means the last page
                        // came back short, for example 12 + 7 = 19 rows; 24 rows leaves more pages
                        // possible.
                        isLoadFinish = true;
                    }else {
                        isLoadFinish = false;
                    }
                }

                // This redraw also runs when the response has no rows, so a list cleared by a
                // pull-down is shown empty.
                mWrapAdapter.notifyDataSetChanged();
                //如果集合中有数据的话，界面显示数据，隐藏默认页面。
                if(CommonUtil.isNotEmpty(customerList)){
                    defaultPage2.setVisibility(View.GONE);
                }
                //如果集合中没有数据的话，显示默认页面。
                else{
                    defaultPage2.setVisibility(View.VISIBLE);
                    mTvDefaultView.setText("还没人关注你哦!快去推广吧");
                    //点击事件
                    btnRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //发送异步网络请求获取网址
                            ArrayMap<String,String> map = new ArrayMap<>();
                            map.put("memberId", Constant.MEMBERID);
                            // The member id comes from Constant.MEMBERID, and the address in the
                            // reply is opened in SpreadActivity.
                            AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_MY_POPULARIZE_WHAT, Nmr_My_Popularize.class, UrlUtil.getUrl(UrlUtil.POST_MY_POPULARIZE_WHAT), map, feed -> {
                                Nmr_My_Popularize item = (Nmr_My_Popularize) feed;
                                SpreadActivity.actionStart(getActivity(),item.getAddress());
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), HomeCirclePersonalDetailActivity.class);
        // One is subtracted from the clicked position to index customerList, so position 1 opens
        // the first follower.
        intent.putExtra("focus", customerList.get(position-1).getConcern_id());
        startActivity(intent);
    }

    @Override
    protected void onPullDown() {
        // Setting mId back to 1 makes update clear the list when the reply arrives.
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // The page advances only when rows already exist, so an empty list is never asked for page
        // 2.
        if(CommonUtil.isNotEmpty(customerList)){
            mId++;
            loadData(null);
        }

    }
}
